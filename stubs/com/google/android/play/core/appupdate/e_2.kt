// Stand-in for Play Core's AppUpdateManager: the store's update service is not rebuilt, so this
// manager only holds its context and never offers an update.
package com.google.android.play.core.appupdate

import android.content.Context

class e_2(val context: Context)
