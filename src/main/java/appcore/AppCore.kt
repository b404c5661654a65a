package appcore

import app.model.AuthModel
import com.jalleria.videophoto.common.MyApplication

/** The application as the login calculator reaches it. */
fun appInstance(): MyApplication = MyApplication.instance

/** The ads the login screen asks about (a stand-in that shows nothing). */
fun MyApplication.adManager(): AdManager = AdManager

private val lockModel = AppLockModel()

/** Whether the login screen is a relock over a running session. */
fun MyApplication.appLockModel(): AppLockModel = lockModel

/**
 * Whether the login screen was shown again over screens that are still open, so that after the PIN
 * it only closes instead of opening home. Nothing relocks a running session here, so it never is.
 */
class AppLockModel {
    fun isFirstTimeLogin(): Boolean = false
}

/** Starts the unlocked session with the accepted login data. */
fun initApp(lockModel: AppLockModel, authModel: AuthModel) {
    authModel.status = 1L
    MyApplication.instance.authModel = authModel
}
