// Stand-ins for CameraX's ImageCapture pipeline (TakePictureManager, RequestWithCallback,
// ProcessingNode): the request callbacks, the pending capture and its state, and the processing step
// that turns a capture request into an in-memory image or a saved file.
package capture

import androidx.camera.core.ImageCaptureException
import app.dispatch.ControllerHolder
import app.dispatch.ImageProxy
import com.google.common.util.concurrent.ListenableFuture
import image.ProcessedImage
import java.util.concurrent.Executor
import androidx.camera.core.imagecapture.TakePictureCallback

class CaptureDispatcher(@JvmField val executor: Executor, @JvmField val controller: ControllerHolder?, @JvmField val callback: TakePictureCallback?)

class RequestState(@JvmField val captureFuture: ListenableFuture<*>)

class PendingCapture(@JvmField val dispatcher: CaptureDispatcher, @JvmField val requestState: RequestState) {
    @JvmField var aborted = false
    @JvmField var completed = false

    fun markComplete() {
        completed = true
    }
}

class CaptureOwner(@JvmField val pendingCapture: PendingCapture, @JvmField val outputOptions: Any?)

class CaptureRegistry {
    @JvmField val pendingCaptures = ArrayList<PendingCapture>()
}

class ProcessRequest(@JvmField val owner: CaptureOwner)

interface ImageProcessor {
    @Throws(ImageCaptureException::class)
    fun processInMemory(request: ProcessRequest): ImageProxy

    @Throws(ImageCaptureException::class)
    fun processOnDisk(request: ProcessRequest): ProcessedImage
}

/** A transformation update for a surface provider (kind 2), run on the controller's executor; it changes nothing. */
class CompletionRunnable(@JvmField val kind: Int, @JvmField val controller: Any, @JvmField val provider: Any) : Runnable {
    override fun run() {}
}
