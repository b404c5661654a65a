// Stand-ins for CameraX's Camera2CameraImpl internals (camera-camera2, not served): the camera's
// internal state, the device state callback, scheduled actions and capture-session callbacks. The
// camera device is a plain stand-in: opening it just moves it to OPENED.
package camera

enum class InternalState { INITIALIZED, PENDING_OPEN, OPENING, OPENED, REOPENING, CLOSING, RELEASED }

open class CameraController(@JvmField var state: InternalState = InternalState.INITIALIZED) {
    @JvmField var sessionsOpened = 0

    /**
     * Goes straight to OPENED, whereas CameraX's Camera2CameraImpl moves to OPENING and reaches
     * OPENED only when the camera device reports that it opened.
     */
    fun openCamera(fromScheduledReopen: Boolean) {
        state = InternalState.OPENED
    }

    fun forceOpenCamera(fromScheduledReopen: Boolean) {
        state = InternalState.OPENED
    }

    fun tryOpenCameraDevice(fromScheduledReopen: Boolean) {
        state = InternalState.OPENED
    }

    fun reopenSession() {
        sessionsOpened++
    }
}

class StateCallback(@JvmField val cameraImpl: CameraController, @JvmField var forceOpen: Boolean = false) {
    fun shouldForceOpen(): Boolean = forceOpen
}

class OpenAvailabilityListener(@JvmField val camera: CameraController)

fun interface CameraAction {
    fun perform()
}

open class CaptureSession {
    @JvmField var closed = false
    @JvmField var finished = false

    open fun onClosed(session: CaptureSession) {
        session.closed = true
    }

    open fun onSessionFinished(session: CaptureSession) {
        session.finished = true
    }
}

class SessionController {
    @JvmField val pending = ArrayList<Runnable>()

    companion object {
        /** Runs and removes the actions queued while the session was busy. */
        @JvmStatic
        fun runPending(controller: SessionController) {
            val actions = ArrayList(controller.pending)
            controller.pending.clear()
            actions.forEach { it.run() }
        }
    }
}
