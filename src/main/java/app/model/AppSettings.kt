/*
 * One mutable object carries every app-wide preference; toJson writes all its fields through Gson,
 * and fromJson rebuilds it, giving fresh defaults for a null string.
 */
package app.model

import com.google.gson.Gson

/**
 * The app's settings, kept in memory by MyApplication and saved whole as JSON under
 * "app_settings_model" by whoever changes them.
 */
class AppSettings {
    /** The language the user picked; empty until a choice is saved. */
    var language: String = ""

    /** The device's own language, recorded as each screen starts. */
    var deviceLanguage: String = ""

    var hideNavigationBar: Boolean = false

    /** Set once home has loaded its counts for the first time. */
    var isInitialized: Boolean = false

    /** Raised by one on every start of the home screen. */
    var openCount: Int = 0

    /** Set in memory before opening a file in another app, so the return does not lock or show an ad. */
    var ignoreLock: Boolean = false
    var ignoreAppOpenAd: Boolean = false

    /** Date pattern of the vault rows. */
    var sortOrder: String = "dd/MM/yyyy"

    /** Vault columns: 1 (list) or 3 (grid). */
    var gridSpan: Int = 1

    var viewMode: Int = 1

    /** Move dialog: cut (true) or copy. */
    var cutMode: Boolean = false

    /** Files saved into the vault so far. */
    var count: Int = 0

    var isCameraEnabled: Boolean = false
    var isSecurityPrompted: Boolean = false
    var isPurchased: Boolean = false
    var isSubscribed: Boolean = false
    var hasNewIntruder: Boolean = false
    var passwordSet: Boolean = false

    var useCustomLockHeight: Boolean = false
    var statusBarHeight: Int = 0
    var screenHeight: Int = 0
    var navigationBarHeight: Int = 0

    /**
     * Writes deviceLanguage, never language, so a language the user already chose still wins in
     * savedLanguage.
     */
    fun saveLanguage(code: String) {
        deviceLanguage = code
    }

    /** The language screens are shown in: the chosen one, or the device's until one is chosen. */
    fun savedLanguage(): String = language.ifEmpty { deviceLanguage }

    fun setUseCamera(enabled: Boolean) {
        isCameraEnabled = enabled
    }

    /**
     * getSaveCount and setSaveCount read and write count, which Gson saves under the key count.
     */
    fun getSaveCount(): Int = count

    fun setSaveCount(value: Int) {
        count = value
    }

    fun isPasswordSet(): Boolean = passwordSet

    fun markPasswordSet() {
        passwordSet = true
    }

    /**
     * Only marks the settings initialized; it changes nothing else and saves nothing.
     */
    fun update() {
        isInitialized = true
    }

    /** Set once the purchase history has been read from the store. */
    var purchaseHistoryChecked: Boolean = false

    /** A remove-ads purchase was found: the app counts as premium from now on. */
    fun onPurchaseFound() {
        // Nothing in this class sets isPurchased back to false, so it stays true in every later
        // save.
        isPurchased = true
    }

    fun onHistoryChecked() {
        purchaseHistoryChecked = true
    }

    /** The model as saved under "app_settings_model". */
    fun getModel(): String = toJson()

    /**
     * Serializes every backing field, in-memory flags such as ignoreLock included, so saving while
     * one is set stores it too.
     */
    fun toJson(): String = Gson().toJson(this)

    companion object {
        // The class has a no-argument constructor that Gson can call, so keys missing from the
        // JSON keep their declared defaults; malformed JSON makes Gson throw.
        fun fromJson(json: String?): AppSettings =
            json?.let { Gson().fromJson(it, AppSettings::class.java) } ?: AppSettings()
    }
}
