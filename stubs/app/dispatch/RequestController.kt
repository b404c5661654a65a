// Stand-ins for CameraX use cases as their session-error listeners see them: RequestController is the
// UseCase (bound camera, session config, reset notices), CaptureController the Preview, and
// sharing.StreamController the ImageCapture. The camera pipeline is a plain stand-in: building it
// yields a new session config.
package app.dispatch

import androidx.camera.core.impl.SessionConfig

open class RequestController(@JvmField var currentCameraId: String?) {
    @JvmField var sessionConfig: SessionConfig? = null
    @JvmField var resets = 0

    fun isCurrentCamera(cameraId: String?): Boolean = cameraId != null && cameraId == currentCameraId

    fun updateSessionConfig(config: SessionConfig) {
        sessionConfig = config
    }

    fun notifyReset() {
        resets++
    }
}

class CaptureController(cameraId: String?) : RequestController(cameraId) {
    class PipelineBuilder {
        fun build(): SessionConfig = SessionConfig(null)
    }

    fun createPipeline(cameraId: String, spec: androidx.camera.core.impl.W_2?, config: androidx.camera.core.impl.UseCaseConfig?) = PipelineBuilder()
}
