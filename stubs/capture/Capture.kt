// Stand-ins for CameraX's TakePictureManager pieces: the session (aborted or not), one capture
// request with its processing node and its control, and the node's input edge with its error
// listener.
package capture

import io.reactivex.rxjava3.functions.Consumer

class CaptureSession {
    @JvmField
    var aborted = false
}

class CaptureEdge(@JvmField val errorListener: Consumer<Throwable>)

class CaptureNode(@JvmField val inputEdge: Any?)

class ControlHolder(@JvmField val control: Any?)

class CaptureJob(@JvmField val node: CaptureNode, @JvmField val controlHolder: ControlHolder)
