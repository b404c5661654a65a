// Stand-in for CameraX's ImageSaver (camera-core, not served): the saver of one picture, which
// DispatchRunnable2 kind 3 uses to move the written temporary file to its destination and report it.
package app.dispatch

import androidx.camera.core.ImageCapture
import app.core.MultiTypeHolder
import java.util.concurrent.Executor

/** The saver of one picture: where it goes (outputOptions, MultiTypeHolder kind 1) and whom to tell. */
class ImageSaver(
    @JvmField val outputOptions: MultiTypeHolder,
    @JvmField val executor: Executor,
    @JvmField val callback: ImageCapture.OnImageSavedCallback,
) {
    fun reportError(error: SaveError, message: String?, cause: Exception?) {
        val code = if (error == SaveError.FILE_IO_FAILED) ImageCapture.ERROR_FILE_IO else 0
        executor.execute { callback.onError(androidx.camera.core.ImageCaptureException(code, message ?: "", cause)) }
    }
}

