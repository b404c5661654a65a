package app.intruder

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.security.login.LoginActivity

/**
 * Result of the intruder photo taken after a wrong PIN ([expression] is what was typed). The photo
 * stays in config.DatabaseOptions.directory under [name]; the settings record that a new intruder
 * waits to be seen.
 */
class IntruderPhotoCallback(
    val activity: LoginActivity,
    val name: String,
    val expression: String?
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val app = MyApplication.instance
        app.appSettings.hasNewIntruder = true
        android.support.v4.media.session.b_2.G("app_settings_model", app.appSettings.toJson(), app.preferences)
    }

    override fun onError(exception: ImageCaptureException) {
        exception.printStackTrace()
    }
}
