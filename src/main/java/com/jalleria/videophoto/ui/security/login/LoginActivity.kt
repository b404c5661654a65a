/*
 * LoginActivity is the lock screen. It shows the password layout and sends the user to the
 * language or onboarding screen while either first-run flag is unset. It can also photograph
 * whoever is at the device with the front camera. The presenter owns a billing manager: onCreate
 * opens its connection only for users who have neither purchased nor subscribed, and onDestroy
 * ends it. Intent extras set openedByUser and fromBackground, which choose the toolbar, the layout
 * state and what back does. onNewIntent rereads both flags.
 */
package com.jalleria.videophoto.ui.security.login

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import app.dialog.ActionDispatcher
import app.intruder.IntruderPhotoCallback
import app.intruder.PasswordSubmitTask
import appcore.AdManager
import helper.RxBus
import com.jalleria.videophoto.R

import statusbar.StatusBarHelper

import app.ui.BaseActivity
import app.ui.ProgressPresenter
import app.ui.ActivityView

import host.LoginHost

import loginflow.ActivityAction
import loginflow.LoginPresenter
import loginflow.LoginView

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.onboard.OnboardActivity
import com.jalleria.videophoto.widget.LayoutLoginPassword
import com.zipoapps.premiumhelper.util.p_2

import app.core.MultiTypeHolder

import app.compat.CallbackFunction
import app.compat.show

import java.io.File
import java.util.UUID
import java.util.regex.Pattern

import kotlin.reflect.KClass

import permissions.PermissionHelper
import config.DatabaseOptions
import models.SecurityEvent
import app.core.LazyUtils
import lazyinit.LazyValue

class LoginActivity : BaseActivity(), LoginView {
    /**
     * Set from the "opened_by_user" extra. It is passed to the password layout and decides the
     * toolbar setup in setupViews and the back behaviour.
     */
    var openedByUser: Boolean = false
    /**
     * Set from the "is_from_background" extra. When true, back calls finishAffinity, which closes
     * every activity of this task below this one as well, not just the lock screen.
     */
    var fromBackground: Boolean = false
    /**
     * Created and bound on the first loginPasswordV2 call, then reused for every later photo.
     * captureImage does nothing while it is null.
     */
    var photoCapture: ImageCapture? = null

    /**
     * Read through loginPasswordLayout, which casts the lazily built value to LayoutLoginPassword.
     */
    val passwordLayout: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 0))
    val lazyHost: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 1))

    init {
        LazyUtils.lazyValue(ActivityAction(this, 2))
    }

    override val contentLayoutId: Int?
        get() = R.layout.activity_login

    override fun createPresenter(): ProgressPresenter = LoginPresenter(this)

    override fun createView(): ActivityView = this

    var cameraProvider: ProcessCameraProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.scheduleRestart(self)
        val loginPresenter = presenter as LoginPresenter
        val activity = self
        // Billing starts only while the presenter still has its view, and only for users with
        // neither a purchase nor a subscription. The listener is given both the billing manager
        // and this activity.
        if (loginPresenter.view as LoginView? != null) {
            val settings = LazyUtils.services().settings
            if (!settings.isPurchased && !settings.isSubscribed) {
                val billingManager = loginPresenter.billingManager
                val listener = MultiTypeHolder(10, billingManager, activity)
                billingManager.billingClient.startConnection(listener)
            }
        }
    }

    override fun onDestroy() {
        // The layout is released and the billing connection ended before super.onDestroy, while
        // the presenter and its billing manager can still be reached.
        loginPasswordLayout().release()
        val billingManager = (presenter as LoginPresenter).billingManager
        billingManager.billingClient.endConnection()
        p_2.t0(billingManager.scope)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance gets its new extras here instead of through setupViews. The layout is
        // then refreshed with the possibly changed openedByUser.
        readExtras(intent)
        loginPasswordLayout().updateState(null, openedByUser)
    }

    override fun onResume() {
        super.onResume()
        val prefs = LazyUtils.services().preferences
        // The type is fixed to Boolean, so only the getBoolean branch ever runs, and a missing key
        // reads as false.
        val languageType: KClass<*> = Boolean::class
        val languageStatus: Boolean? = when (languageType) {
            String::class -> prefs.getString("language_status", null) as Boolean?
            Int::class -> prefs.getInt("language_status", -1) as Boolean?
            Boolean::class -> prefs.getBoolean("language_status", false)
            Float::class -> prefs.getFloat("language_status", -1.0f) as Boolean?
            Long::class -> prefs.getLong("language_status", -1L) as Boolean?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // Language is checked before onboarding. For example, language true and onboarding false
        // opens OnboardActivity. Language false opens LanguageActivity without checking onboarding
        // at all.
        if (languageStatus != true) {
            val intent = Intent(this@LoginActivity, LanguageActivity::class.java)
            intent.putExtra("opened_by_user", false)
            startActivity(intent)
            // onboarding opens a new login screen at its end, so this one does not stay behind
            finish()
        } else {
            val onboardingPrefs = LazyUtils.services().preferences
            val onboardingType: KClass<*> = Boolean::class
            val onboardingStatus: Boolean? = when (onboardingType) {
                String::class -> onboardingPrefs.getString("onboarding_status", null) as Boolean?
                Int::class -> onboardingPrefs.getInt("onboarding_status", -1) as Boolean?
                Boolean::class -> onboardingPrefs.getBoolean("onboarding_status", false)
                Float::class -> onboardingPrefs.getFloat("onboarding_status", -1.0f) as Boolean?
                Long::class -> onboardingPrefs.getLong("onboarding_status", -1L) as Boolean?
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            if (onboardingStatus != true) {
                startActivity(Intent(this@LoginActivity, OnboardActivity::class.java))
                finish()
            }
        }
    }

    override fun setupViews() {
        readExtras(intent)

        // When opened by the user with auth enabled, the toolbar is shown with navigation. When
        // opened by the user with auth disabled, neither toolbar setup runs.
        if (openedByUser) {
            if (LazyUtils.services().authModel.isEnabled) {
                findViewById<android.view.View>(R.id.toolbarBase).show()
                setupNavigation { ActivityAction(this, 3).invoke() }
            }
        } else {
            initToolbarBase()
        }

        LayoutLoginPassword.attach(loginPasswordLayout(), openedByUser, LoginHost(this, 1))

        val loginPresenter: ProgressPresenter = presenter as LoginPresenter
        val loginView = loginPresenter.view as LoginView?
        if (loginView != null) {
            // Listen for security events and keep the subscription with the presenter
            val observer = RxBus.listen(SecurityEvent::class.java)
                .subscribe({ CallbackFunction(loginView, 6).invoke(it) }, { it.printStackTrace() })
            // On an error the stack trace is printed, and by RxJava rules the subscription
            // receives no further events.
            loginPresenter.disposables.add(observer)
        }
    }

    /**
     * isSuccess is handed unchanged to IntruderPhotoCallback. Nothing is captured without camera
     * access or a bound photoCapture.
     */
    fun captureImage(isSuccess: String?) {
        if (checkCameraAccess()) {
            val capturer = photoCapture ?: return
            // Removing the hyphens turns "1b4e28ba-2fa1-11d2-883f-0016d3cca427" into the
            // 32-character name "1b4e28ba2fa111d2883f0016d3cca427", used without an extension.
            val name = Pattern.compile("[-]").matcher(UUID.randomUUID().toString()).replaceAll("")
            val photoFile = File(DatabaseOptions.directory, name)

            // The callback runs on the main executor, so it may touch views directly.
            capturer.takePicture(
                ImageCapture.OutputFileOptions.Builder(photoFile).build(),
                ContextCompat.getMainExecutor(this),
                IntruderPhotoCallback(this, name, isSuccess)
            )
        }
    }

    /**
     * Only keys that are present overwrite a flag. A new intent that lacks "opened_by_user" keeps
     * the previous value.
     */
    fun readExtras(intent: Intent?) {
        intent?.extras?.let { extras ->
            if (extras.containsKey("is_from_splash")) {
                extras.getBoolean("is_from_splash", false)
            }
            if (extras.containsKey("opened_by_user")) {
                openedByUser = extras.getBoolean("opened_by_user", false)
            }
            if (extras.containsKey("is_from_background")) {
                fromBackground = extras.getBoolean("is_from_background", false)
            }
            if (extras.containsKey("is_open_ad_enabled")) {
                extras.getBoolean("is_open_ad_enabled", false)
            }
        }
    }

    fun loginPasswordLayout(): LayoutLoginPassword {
        return passwordLayout.value as LayoutLoginPassword
    }

    /**
     * Both the in-app camera setting and the CAMERA runtime permission must hold.
     */
    fun checkCameraAccess(): Boolean {
        return LazyUtils.services().settings.isCameraEnabled &&
            PermissionHelper.hasPermissions(self, arrayOf(Manifest.permission.CAMERA), null)
    }

    fun isCameraAllowed(): Boolean = checkCameraAccess()

    /** Binds the photo capture to the front camera once, then photographs the intruder. */
    fun loginPasswordV2(expression: String?) {
        // Later calls skip this block and reuse the stored capture.
        if (photoCapture == null) {
            val capture = ImageCapture.Builder().build()
            cameraProvider?.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, capture)
            photoCapture = capture
        }
        captureImage(expression)
    }

    fun savePassword(password: String) {
        PasswordSubmitTask(loginPasswordLayout(), password, 1).invoke()
    }

    fun onResetPasswordClick(password: String?, answer: String?) {
        val layout = loginPasswordLayout()
        // Nothing is dispatched when the layout has no authModel.
        layout.authModel?.let { ActionDispatcher(11, it, layout).invoke(null) }
    }

    fun interstitialHelper(): AdManager = AdManager

    fun hostActivity(): LoginActivity? = this

    fun loginPresenter(): LoginPresenter = presenter as LoginPresenter

    override fun onBackPressed() {
        // The first matching case wins. A screen that is both from background and opened by the
        // user closes the whole affinity. When no case matches, the activity stays and only the
        // placeholder is hidden.
        when {
            fromBackground -> finishAffinity()
            // opened by the user to take a new PIN: back and the toolbar arrow close it
            openedByUser -> finish()
            LazyUtils.services().settings.isSecurityPrompted -> finish()
            else -> loginPasswordLayout().hidePlaceHolder()
        }
    }

    companion object {
        const val NO_REQUEST = 0
    }
}
