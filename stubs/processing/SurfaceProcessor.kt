// Stand-in for CameraX's DefaultSurfaceProcessor release: once release is asked for and no output is
// left, the processor is shut down.
package processing

open class DefaultSurfaceProcessor {
    @JvmField var released = false
    @JvmField val outputs = ArrayList<SurfaceOutput>()
    @JvmField var shutDown = false

    fun releaseIfReady() {
        if (released && outputs.isEmpty()) shutDown = true
    }
}
