/*
 * Turns a saved capture into an intruder record and raises the settings flag; capture failures are
 * only printed.
 */
package app.intruder

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.entity.IntruderEntity
import app.job.ActionJob
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.security.login.LoginActivity
import config.DatabaseOptions
import managers.DataManager
import java.io.File

/**
 * Result of the intruder photo taken after a wrong PIN ([expression] is what was typed). The photo
 * stays in config.DatabaseOptions.directory under [name], recorded in the intruder table that the
 * gallery lists; the settings record that a new intruder waits to be seen.
 */
class IntruderPhotoCallback(
    val activity: LoginActivity,
    val name: String,
    val expression: String?
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val app = MyApplication.instance
        // The path is built from the folder and name rather than taken from outputFileResults, so
        // it matches the photo only when the capture was written there under name.
        val record = IntruderEntity().apply {
            filePath = File(DatabaseOptions.directory, name).path
            fileName = name
            createdAt = System.currentTimeMillis()
        }
        // The insert runs on the I/O scheduler and its failure is only printed; the flag below is
        // set even when the insert fails or has not finished yet.
        ActionJob({ DataManager(app).intruderDao.insert(record) }, 0).subscribe({}, Throwable::printStackTrace)
        app.appSettings.hasNewIntruder = true
        android.support.v4.media.session.b_2.G("app_settings_model", app.appSettings.toJson(), app.preferences)
    }

    override fun onError(exception: ImageCaptureException) {
        exception.printStackTrace()
    }
}
