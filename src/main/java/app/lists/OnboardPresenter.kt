package app.lists

import android.content.Context
import app.ui.ProgressPresenter

/** A presenter with nothing of its own: the loading dialog and disposables of its screen. */
class OnboardPresenter(context: Context) : ProgressPresenter(context)
