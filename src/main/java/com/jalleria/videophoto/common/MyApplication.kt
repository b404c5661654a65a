/*
 * In onCreate it sets the static instance first, then the preferences and the settings and login
 * models parsed from them, and registers the lock callbacks. Every lateinit member is unset until
 * onCreate runs, so reading one earlier throws. folderDAO fetches the DAO from AppDatabase on each
 * access. sessionCache, recentManager and lockModel live as long as the process. The alias members
 * below all read or write the same few fields.
 */
package com.jalleria.videophoto.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.model.AppSettings
import app.model.AuthModel
import app.util.AppHelper

/**
 * The Application and the app's one service locator (app.core.LazyUtils hands it out): the
 * preferences, the settings model read from "app_settings_model", and what lives for one session.
 */
class MyApplication : Application() {

    /** The one preferences file of the app (the default one). */
    lateinit var preferences: SharedPreferences
        private set

    /** The settings model; a reset of all app data replaces it with a new one. */
    lateinit var appSettings: AppSettings

    /** The login data (PIN, question ...), read from "last_auth_model"; its writers save it back there. */
    lateinit var authModel: AuthModel

    val sessionCache = SessionCache()

    /** The vault's folder and file records (the folder picker's hints count its folders). */
    val folderDAO get() = com.jalleria.videophoto.data.AppDatabase.getInstance(this).fileDao()

    /** Session state of the folder picker's hints (DialogHelper reads it). */
    val recentManager = RecentManager()

    /** Analytics client; none is set up here. */
    var analytics: Any? = null

    /** Relocks the unlocked app when it comes back from the background (registered in onCreate). */
    val lockModel = appcore.AppLockModel()

    /** When the PIN was last accepted (login or lock screen). */
    var lastUnlockTime: Long = 0L

    override fun onCreate() {
        super.onCreate()
        // Assigned first, before any later step here can run code that reads
        // MyApplication.instance.
        instance = this
        // packageName plus "_preferences" is the file name that PreferenceManager's default
        // preferences use.
        preferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        appSettings = AppSettings.fromJson(preferences.getString("app_settings_model", null))
        // A missing saved login falls back to a new AuthModel, so authModel is set once onCreate
        // ends.
        authModel = AppHelper.getLastAuthModel(this) ?: AuthModel()
        app.dialog.PremiumConfigurator.configure(this)
        registerActivityLifecycleCallbacks(lockModel)
    }

    // Other names the callers use for the same things
    val settings get() = appSettings
    fun settings() = appSettings
    fun appSettings() = appSettings
    fun preferences() = preferences
    val mPrefs get() = preferences
    val defaultPreferences get() = preferences
    /**
     * Delegating to ::lastUnlockTime makes both names read and write that one field: setting
     * appLockTime changes lastLoginTime too.
     */
    var lastLoginTime by ::lastUnlockTime
    var appLockTime by ::lastUnlockTime

    /** Values kept for the current process only. */
    class SessionCache {
        /** Text shared into the app, waiting to be handled. */
        var sharedText: String? = null

        /** What home left pending for the vault screens; home clears them when it closes. */
        var callback: Any? = null
        var currentFolder: app.model.MediaItem? = null
        var selectedItems: List<app.model.MediaItem>? = null
        var pendingAction: Any? = null
    }

    /** How far the folder picker moved from its first use in this session; the arrow hint plays while 0. */
    class RecentManager {
        var offsetRecently: Int = 0
    }

    companion object {
        lateinit var instance: MyApplication
            private set

        fun instance() = instance

        fun preferenceStore() = instance
    }
}
