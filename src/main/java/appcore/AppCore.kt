/*
 * Counts the app's started activities to tell a real trip to the background from moving between
 * screens. When the app comes back, it opens the login screen over the first screen that starts.
 * onActivityStopped schedules a check 700 ms after the count reaches zero, and inBackground is set
 * only if nothing started in the meantime. relocking stays true from a relock until that login
 * screen is destroyed or initApp runs, so only one relock is open at a time.
 */
package appcore

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.model.AuthModel
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.jalleria.videophoto.common.MyApplication

/** The application as the login calculator reaches it. */
fun appInstance(): MyApplication = MyApplication.instance

/** The ads the login screen asks about (a stand-in that shows nothing). */
fun MyApplication.adManager(): AdManager = AdManager

/** Whether the login screen is a relock over a running session. */
fun MyApplication.appLockModel(): AppLockModel = lockModel

/**
 * Relocks the unlocked app that comes back from the background: the first screen that starts again,
 * unless it is a login screen that asks for the PIN already, opens the login screen over itself
 * ("is_from_background"). The app counts as in the background once none of its screens has been
 * started for [BACKGROUND_DELAY_MS], so moving between its own screens never relocks it; a return
 * that the app asked for ([app.model.AppSettings.ignoreLock], see [ignoreNextReturn]) doesn't either; the
 * flag holds for the next return only, however short it was.
 */
class AppLockModel : Application.ActivityLifecycleCallbacks {
    private val handler = Handler(Looper.getMainLooper())
    private var started = 0
    private var inBackground = false
    internal var relocking = false

    /** Whether the login screen was shown again over screens that are still open, so that after the PIN it only closes instead of opening home. */
    fun isFirstTimeLogin(): Boolean = relocking

    override fun onActivityStarted(activity: Activity) {
        val app = MyApplication.instance
        // The && skips the right side unless this is the first start after none, so ignoreLock is
        // read and reset only then; a screen change inside the app leaves it in place.
        val asked = started++ == 0 && app.settings.ignoreLock.also { app.settings.ignoreLock = false }
        if (!inBackground) return
        inBackground = false
        if (!asked && !relocking && !(activity is LoginActivity && !activity.openedByUser) && app.authModel.isUnlocked()) {
            relocking = true
            activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("is_from_background", true))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The delayed check reads started again. Stop A (count 0), then start B within 700 ms
        // (count 1): the check finds 1 and leaves inBackground false.
        if (--started == 0) handler.postDelayed({ inBackground = started == 0 }, BACKGROUND_DELAY_MS)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the relock screen (fromBackground) ends the relock, so a login screen the user
        // opened can close and leave relocking set.
        if (activity is LoginActivity && activity.fromBackground) relocking = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        const val BACKGROUND_DELAY_MS = 700L
    }
}

/**
 * Before the app itself sends the user to a screen of another app (a system screen, share, mail, a
 * web page, a viewer): the return from it neither relocks the app nor shows the relaunch offer.
 */
fun ignoreNextReturn() = MyApplication.instance.appSettings.run {
    ignoreLock = true
    ignoreAppOpenAd = true
}

/** Starts the unlocked session with the accepted login data. */
fun initApp(lockModel: AppLockModel, authModel: AuthModel) {
    // Clearing relocking here lets a later return from the background relock again, even if the
    // relock screen was not destroyed first.
    lockModel.relocking = false
    authModel.status = 1L
    MyApplication.instance.authModel = authModel
}
