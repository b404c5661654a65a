// Stand-in for CameraX's SurfaceOutput: an output surface of a processor, closed once.
package processing

open class SurfaceOutput {
    @JvmField var closed = false

    open fun close() {
        closed = true
    }
}
