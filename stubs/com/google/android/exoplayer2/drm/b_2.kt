// Stand-in for ExoPlayer's DefaultDrmSessionManager (exoplayer-core, not served): q counts its
// preparations, u is the playback looper, a() acquires a session, o holds the preacquired references.
package com.google.android.exoplayer2.drm

import android.os.Looper

class b_2 {
    @JvmField var q = 0
    @JvmField var u: Looper? = null
    @JvmField val o = LinkedHashSet<Any>()

    fun a(looper: Looper, eventDispatcher: Any?, ref: Any?, shouldReleasePreacquired: Boolean): Any =
        DefaultDrmSession()
}
