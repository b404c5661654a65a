package app.screen

import android.app.Activity
import app.ui.ProgressPresenter

/** A presenter that knows the activity it serves. */
open class ScreenPresenter(val activity: Activity) : ProgressPresenter(activity)
