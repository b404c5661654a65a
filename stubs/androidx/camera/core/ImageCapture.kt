// Stand-in for CameraX's ImageCapture (androidx.camera:camera-core, not served): a device.
// takePicture writes a small JPEG into the file it is asked to write, once the use case is bound
// to a camera, and reports the saved file or the error on the given executor.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.core.MultiTypeHolder
import app.dispatch.DispatchRunnable2
import app.dispatch.ImageSaver
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

class ImageCapture private constructor() : UseCase() {

    class Builder {
        fun build(): ImageCapture = ImageCapture()
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }

        override fun toString(): String = "OutputFileOptions{mFile=$file}"
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        if (camera == null) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)) }
            return
        }
        try {
            val dir = options.file.absoluteFile.parentFile!!.apply { mkdirs() }
            val temp = File.createTempFile("CameraX", ".tmp", dir)
            // Writes a fixed 4x4 gray frame, not an image taken from the bound camera.
            val frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            frame.eraseColor(Color.GRAY)
            FileOutputStream(temp).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // CameraX's ImageSaver moves the temporary file into place and tells the callback
            DispatchRunnable2(3, ImageSaver(MultiTypeHolder(options.file), executor, callback), temp).run()
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_FILE_IO, "Failed to write the image", e)) }
        }
    }

    companion object {
        const val ERROR_FILE_IO = 1
        const val ERROR_INVALID_CAMERA = 4
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)
