// Stand-in for ExoPlayer's DefaultDrmSession (exoplayer-core, not served): a reference-counted DRM
// session, released when its last reference goes.
package com.google.android.exoplayer2.drm

class DefaultDrmSession(@JvmField var referenceCount: Int = 1) {
    @JvmField var released = false

    fun release(eventDispatcher: Any?) {
        // Only counts down, while the library also frees the session's resources.
        if (referenceCount > 0 && --referenceCount == 0) released = true
    }
}
