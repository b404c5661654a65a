// Stand-in for ExoPlayer's DefaultDrmSessionManager.PreacquiredSessionReference.
package drm

import com.google.android.exoplayer2.drm.b_2

class DrmHolder(@JvmField val manager: b_2, @JvmField val eventDispatcher: Any?) {
    @JvmField var released = false
    @JvmField var session: Any? = null
}
