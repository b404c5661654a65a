// Stand-ins for CameraX's ImageCapture internals reached from DispatchRunnable2 (camera-core, not
// served): the capture error, an image proxy, the camera a use case is bound to, the holders of
// capture callbacks, surface requests and their close event.
package app.dispatch

import android.util.Size
import android.view.Surface
import androidx.camera.core.ImageCapture
import androidx.core.util.Consumer
import java.util.concurrent.Executor

enum class SaveError { FILE_IO_FAILED, ENCODE_FAILED, UNKNOWN }

class CaptureException(@JvmField val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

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
    fun onSurfaceRequested(request: SurfaceRequest)
}

/** A request for a surface of the given resolution; provideSurface hands one over with its cleanup. */
class SurfaceRequest(@JvmField val resolution: Size) {
    @JvmField var surface: Surface? = null
    @JvmField var cleanup: Consumer<Any?>? = null
    private var executor: Executor? = null

    fun provideSurface(surface: Surface, executor: Executor, cleanup: Consumer<Any?>) {
        this.surface = surface
        this.executor = executor
        this.cleanup = cleanup
    }

    /** The consumer is done with the surface: the cleanup runs on the provider's executor. */
    fun release() {
        val done = cleanup ?: return
        cleanup = null
        executor?.execute { done.accept(this) }
    }
}

/** The request-close event of a surface output (SurfaceOutput.Event). */
class IntruderAdapter(@JvmField val provider: preview.SurfaceProvider)

object Logs {
    @JvmStatic
    fun warn(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }
}
