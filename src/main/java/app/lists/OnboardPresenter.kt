package app.lists

import android.content.Context
import app.ui.ProgressPresenter

/** The presenter of the plain screens (language, question reset): only the base's dialogs and disposables. */
class OnboardPresenter(context: Context) : ProgressPresenter(context)
