// Stand-in for CameraX's capture pipeline task (ImageCapture TakePictureManager step).
package capture

fun interface CaptureTask {
    fun execute()
}
