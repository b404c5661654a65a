/*
 * Checks that a front-camera capture saved through CameraX ends up as a single file with the
 * requested name, and that the saved URI reaches the callback. It also checks that a failed move
 * reports a file error and deletes the temporary file. Both paths use a direct executor and one
 * shared callback that appends either the saved URI or the error code to events.
 */
package app.dispatch

import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.core.MultiTypeHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class IntruderPhotoSaveTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = ArrayList<Any>()
    /**
     * Appends the saved URI on success or the error code on failure, so a single list records the
     * outcomes in order.
     */
    private val callback = object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) { events.add(outputFileResults.savedUri!!) }
        override fun onError(exception: ImageCaptureException) { events.add(exception.imageCaptureError) }
    }
    /**
     * Runs callbacks on the calling thread, so events is filled before takePicture returns.
     */
    private val direct = Executor { it.run() }

    @Test
    fun intruderPhotoIsSavedAndItsCallbackRuns() {
        val dir = File(context.filesDir, "intruders")
        val photo = File(dir, "a1b2")
        val capture = ImageCapture.Builder().build()
        // A minimal lifecycle owner, which is what bindToLifecycle needs to attach the capture.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // get() blocks until the camera provider is ready, so the capture is bound before
        // takePicture is called.
        ProcessCameraProvider.getInstance(context).get().bindToLifecycle(owner, CameraSelector.DEFAULT_FRONT_CAMERA, capture)

        // the camera writes a temporary file; DispatchRunnable2 kind 3 moves it into place and tells the callback
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(photo).build(), direct, callback)
        assertTrue(photo.length() > 0)
        // Only the final name is in the folder, so no temporary file was left beside it.
        assertEquals(listOf("a1b2"), dir.list()!!.toList())
        assertEquals(listOf<Any>(Uri.fromFile(photo)), events)

        // a destination that cannot be written reports a file error, and the temporary file is gone
        events.clear()
        val temp = File.createTempFile("capture", ".tmp")
        // intruders/missing is never created, so moving the temporary file to b3 fails.
        DispatchRunnable2(3, ImageSaver(MultiTypeHolder(File(dir, "missing/b3")), direct, callback), temp).run()
        assertEquals(listOf<Any>(ImageCapture.ERROR_FILE_IO), events)
        // The temporary file is deleted even though the move failed.
        assertFalse(temp.exists())
    }
}
