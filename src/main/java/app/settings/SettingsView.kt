package app.settings

import app.ui.ActivityView

/** The settings screen as its presenter sees it. */
interface SettingsView : ActivityView
