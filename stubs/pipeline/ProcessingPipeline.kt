// Stand-in for CameraX's SurfaceProcessorNode outputs as they are closed: each output's surface, and
// the consumer asked to close it.
package pipeline

class SettableSurface {
    @JvmField var closed = false

    fun close() {
        closed = true
    }
}

fun interface SurfaceConsumer {
    fun requestClose()
}

class PipelineOutput {
    @JvmField val settableSurface = SettableSurface()
    @JvmField var consumer: SurfaceConsumer? = null
    @JvmField var closed = false
}

class ProcessingPipeline {
    @JvmField var outputs: MutableMap<Any, PipelineOutput>? = null
}
