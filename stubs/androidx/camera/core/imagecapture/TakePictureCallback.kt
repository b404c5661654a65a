// Stand-in for CameraX's TakePictureCallback: told of the saved picture or of the capture error.
package androidx.camera.core.imagecapture

import androidx.camera.core.ImageCaptureException
import image.ProcessedImage

interface TakePictureCallback {
    fun onCaptureSuccess(image: ProcessedImage)
    fun onError(error: ImageCaptureException)
}
