// Stand-in for CameraX's SessionConfig.ErrorListener: told when a capture session fails.
package androidx.camera.core.impl

fun interface c0_2 {
    fun onError(config: f0_2, error: d0_2)
}
