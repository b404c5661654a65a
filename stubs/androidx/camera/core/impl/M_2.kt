// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (b(N_2)), merged with its
// observable's observer (b(value): told of a new value).
package androidx.camera.core.impl

interface M_2 {
    fun b(imageSource: N_2)

    fun b(value: Any?) {}
}

/** Stand-in for CameraX's ImageReaderProxy: d() acquires the latest image. */
fun interface N_2 {
    fun d(): AutoCloseable
}
