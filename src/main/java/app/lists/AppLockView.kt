package app.lists

import app.ui.ActivityView

/** The app-lock screen as its load and search callbacks see it (AppLockCallbacks). */
interface AppLockView : ActivityView
