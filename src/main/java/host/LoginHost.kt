package host

import android.app.Activity

/** The screen that hosts the login calculator; kind tells the login screen (1) from others. */
class LoginHost(val activity: Activity, val kind: Int)
