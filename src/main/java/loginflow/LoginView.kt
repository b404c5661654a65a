package loginflow

import app.ui.ActivityView

/** The login screen as its presenter and event handlers see it. */
interface LoginView : ActivityView
