// Stand-in for CameraX's SurfaceProcessorNode state around a pending surface request.
package processing

import camera.SurfaceRequest
import tasks.Cancelable

class ProcessingSession {
    @JvmField var pendingRequest: SurfaceRequest? = null
    @JvmField var pendingOutput: Any? = null
    @JvmField var pendingTask: Cancelable? = null
}
