// Stand-in for CameraX's DefaultSurfaceProcessor release: release is asked for (released), and the
// processor would shut down once no output is left; there is no GL thread to shut down here.
package processing

open class DefaultSurfaceProcessor {
    @JvmField var released = false

    fun releaseIfReady() {
    }
}
