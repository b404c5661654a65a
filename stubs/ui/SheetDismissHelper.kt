// Stand-in for CameraX's TakePictureCallback: told of the saved picture or of the capture error.
package ui

import androidx.camera.core.ImageCaptureException
import image.ProcessedImage

interface SheetDismissHelper {
    fun onCaptureSuccess(image: ProcessedImage)
    fun onError(error: ImageCaptureException)
}
