// Stand-in for CameraX camera-view: PreviewView.StreamState and the stream observer's step that
// marks the preview as streaming once the chain reaches it.
package app.stream

import preview.StreamObserver

enum class StreamState { IDLE, STREAMING }

class StreamStep(private val device: StreamObserver) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        device.setState(StreamState.STREAMING)
        return null
    }
}
