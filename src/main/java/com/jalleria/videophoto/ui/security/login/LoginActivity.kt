package com.jalleria.videophoto.ui.security.login

import capture.PhotoCapture

import typing.TypeLookup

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
import compat.show
import app.home.actions.CallbackAdapter

import java.io.File
import java.util.UUID
import java.util.regex.Pattern

import kotlin.reflect.KClass

import observers.CallbackPair
import permissions.PermissionHelper
import storage.DatabaseOptions
import models.SecurityEvent
import handlers.ResultHandler
import adapters.ConsumerAdapter
import rx.RxUtils
import helpers.LazyUtils
import lazyinit.LazyValue

class LoginActivity : BaseActivity(), LoginView {
    var openedByUser: Boolean = false
    var fromBackground: Boolean = false
    var photoCapture: PhotoCapture? = null

    val passwordLayout: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 0))
    val lazyHost: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 1))

    init {
        LazyUtils.lazyValue(ActivityAction(this, 2))
    }

    override val contentLayoutId: Int?
        get() = 2131558437

    override fun createPresenter(): ProgressPresenter = LoginPresenter(this)

    override val view: ActivityView
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.scheduleRestart(self)
        val loginPresenter = presenter as LoginPresenter
        val activity = self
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
        loginPasswordLayout().release()
        val billingManager = (presenter as LoginPresenter).billingManager
        billingManager.billingClient.endConnection()
        p_2.t0(billingManager.scope)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readExtras(intent)
        loginPasswordLayout().updateState(null, openedByUser)
    }

    override fun onResume() {
        super.onResume()
        val prefs = LazyUtils.services().preferences
        val languageType: KClass<*> = Boolean::class
        val languageStatus: Boolean? = when (languageType) {
            String::class -> prefs.getString("language_status", null) as Boolean?
            Int::class -> prefs.getInt("language_status", -1) as Boolean?
            Boolean::class -> prefs.getBoolean("language_status", false)
            Float::class -> prefs.getFloat("language_status", -1.0f) as Boolean?
            Long::class -> prefs.getLong("language_status", -1L) as Boolean?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        if (languageStatus != true) {
            val intent = Intent(this@LoginActivity, LanguageActivity::class.java)
            intent.putExtra("opened_by_user", false)
            startActivity(intent)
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
            }
        }
    }

    override fun setupViews() {
        readExtras(intent)

        if (openedByUser) {
            if (LazyUtils.services().authModel.isEnabled) {
                toolbarBase.show()
                BaseActivity.setupNavigation(this, ActivityAction(this, 3))
            }
        } else {
            hideToolbar()
        }

        LayoutLoginPassword.attach(loginPasswordLayout(), openedByUser, LoginHost(this, 1))

        val loginPresenter: ProgressPresenter = presenter as LoginPresenter
        val loginView = loginPresenter.view as LoginView?
        if (loginView != null) {
            // Listen for security events and keep the subscription with the presenter
            val stream = RxUtils.observe(TypeLookup.of(SecurityEvent::class.java))
            val onEvent = ConsumerAdapter(20, CallbackFunction(loginView, 6))
            val onError = ConsumerAdapter(21, ResultHandler(10))
            val observer = CallbackPair(onEvent, onError)
            stream.subscribe(observer)
            RxUtils.addTo(observer, loginPresenter.disposables)
        }
    }

    fun captureImage(isSuccess: String?) {
        if (checkCameraAccess()) {
            val capturer = photoCapture ?: return
            val name = Pattern.compile("[-]").matcher(UUID.randomUUID().toString()).replaceAll("")
            val photoFile = File(DatabaseOptions.directory, name)

            capturer.takePicture(
                MultiTypeHolder(photoFile),
                ContextCompat.getMainExecutor(this),
                CallbackAdapter(this, name, isSuccess, 7)
            )
        }
    }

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

    fun checkCameraAccess(): Boolean {
        return LazyUtils.services().settings.isCameraEnabled &&
            PermissionHelper.hasPermissions(self, arrayOf(Manifest.permission.CAMERA), null)
    }

    override fun onBackPressed() {
        when {
            fromBackground -> finishAffinity()
            LazyUtils.services().settings.isSecurityPrompted -> finish()
            else -> loginPasswordLayout().hidePlaceHolder()
        }
    }

    companion object {
        const val NO_REQUEST = 0
    }
}
