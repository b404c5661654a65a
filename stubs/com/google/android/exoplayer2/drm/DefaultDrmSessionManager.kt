// Stand-in for ExoPlayer's DefaultDrmSessionManager (exoplayer-core, not served): prepareCallsCount
// counts its preparations, playbackLooper is the playback looper, acquireSession acquires a session,
// preacquiredSessionReferences holds the preacquired references; and for its
// PreacquiredSessionReference (the manager, the event dispatcher, released, the session).
package com.google.android.exoplayer2.drm

import android.os.Looper

class DefaultDrmSessionManager {
    @JvmField var prepareCallsCount = 0
    @JvmField var playbackLooper: Looper? = null
    @JvmField val preacquiredSessionReferences = LinkedHashSet<Any>()

    /**
     * Ignores every argument and returns a fresh session, while the library chooses the session
     * from the format's DRM data.
     */
    fun acquireSession(looper: Looper, eventDispatcher: Any?, ref: Any?, shouldReleasePreacquired: Boolean): Any =
        DefaultDrmSession()

    class PreacquiredSessionReference(@JvmField val manager: DefaultDrmSessionManager, @JvmField val eventDispatcher: Any?) {
        @JvmField var released = false
        @JvmField var session: Any? = null
    }
}
