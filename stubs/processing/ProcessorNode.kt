// Stand-in for CameraX's SurfaceProcessorNode: release closes its outputs.
package processing

class ProcessorNode {
    @JvmField val outputs = ArrayList<SurfaceOutput>()
    @JvmField var released = false

    fun release() {
        outputs.forEach { it.close() }
        released = true
    }
}
