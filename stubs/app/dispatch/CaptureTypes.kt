// Stand-ins for CameraX's ImageCapture internals reached from DispatchRunnable2 (camera-core, not
// served): an image proxy, the camera a use case is bound to, the holders of
// capture callbacks, and a surface output's close event.
package app.dispatch

import android.util.Size
import android.view.Surface
import androidx.camera.core.ImageCapture
import androidx.core.util.Consumer
import java.util.concurrent.Executor

enum class SaveError { FILE_IO_FAILED, ENCODE_FAILED, UNKNOWN }

open class ImageProxy : AutoCloseable {
    @JvmField var closed = false

    override fun close() {
        closed = true
    }
}

class ImageResult

class BoundCamera

fun interface ImageCallback {
    fun deliverImage(image: ImageProxy)
}

class CaptureCallbackHolder(@JvmField val callback: ImageCallback)

/** The in-memory capture callback (callback) and where images go. */
class ControllerHolder(@JvmField val callback: Any) {
    @JvmField val delivered = ArrayList<ImageProxy>()

    fun deliverImage(image: ImageProxy) {
        delivered.add(image)
    }
}

fun interface SurfaceHandler {
    fun onSurfaceRequested(request: camera.SurfaceRequest)
}

/** The request-close event of a surface output (SurfaceOutput.Event). */
class IntruderAdapter(@JvmField val provider: preview.SurfaceProvider)

object Logs {
    @JvmStatic
    fun warn(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }
}
