// Stand-in for CameraX's ImageCapture as its session-error listener sees it (see
// app.dispatch.RequestController): the capture pipeline is cleared, then rebuilt.
package sharing

import androidx.camera.core.impl.SessionConfig
import app.dispatch.RequestController

class StreamController(cameraId: String?) : RequestController(cameraId) {
    @JvmField var pipelineCleared = false

    fun clearPipeline() {
        pipelineCleared = true
    }

    fun createSessionConfig(cameraId: String, spec: androidx.camera.core.impl.StreamSpec?, config: androidx.camera.core.impl.UseCaseConfig?): SessionConfig {
        pipelineCleared = false
        return SessionConfig(null)
    }
}
