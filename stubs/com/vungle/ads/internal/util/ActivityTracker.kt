// Stand-in for Vungle's activity tracker (i_2.b starts it with the application context).
package com.vungle.ads.internal.util

import android.content.Context

class i_2 {
    @JvmField
    var context: Context? = null

    companion object {
        @JvmStatic
        fun b(context: Context, tracker: i_2) { tracker.context = context.applicationContext ?: context }
    }
}
