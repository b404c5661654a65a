// Stand-ins for ExoPlayer's util classes: Util.SDK_INT, a clock (Clock) and ListenerSet.Event.
package com.google.android.exoplayer2.util

import android.os.Build

object Util {
    @JvmField val SDK_INT = Build.VERSION.SDK_INT
}

open class Clock {
    open fun elapsedRealtime(): Long = android.os.SystemClock.elapsedRealtime()
}

class ListenerSet {
    fun interface Event {
        fun invoke(listener: Any?)
    }
}
