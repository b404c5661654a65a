// Stand-in for CameraX's SurfaceProcessorNode: release would close its outputs, and it has none here.
package processing

class ProcessorNode {
    fun release() {
    }
}
