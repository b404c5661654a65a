// Stand-in for Play Core's AppUpdateManager: the store's update service is not rebuilt, so this
// manager only holds its context and never starts an update; its update info and options.
package com.google.android.play.core.appupdate

import android.content.Context

class e_2(val context: Context) {
    /** Starts the update flow for [info]; with no store behind it, nothing starts. */
    fun b(info: a_2, activity: android.app.Activity, options: k_2): Boolean = false
}

/** AppUpdateInfo: the package and its update availability (b; 3 = an update in progress). */
data class a_2(@JvmField val packageName: String, @JvmField val b: Int)

/** AppUpdateOptions: the update type (a() = the immediate type). */
class k_2 private constructor(@JvmField val updateType: Int) {
    companion object {
        @JvmStatic
        fun a() = k_2(1)
    }
}
