// Stand-in for CameraX's CameraCaptureResult and CameraCaptureMetaData (camera-core, not served): the
// flash state of a finished capture.
package androidx.camera.core.impl

import androidx.camera.core.impl.CameraCaptureMetaData.FlashState

interface CameraCaptureResult {
    val flashState: FlashState
}

class CameraCaptureMetaData {
    enum class FlashState { UNKNOWN, NONE, READY, FIRED }
}
