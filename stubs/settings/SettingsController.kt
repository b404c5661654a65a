// Stand-in for Crashlytics' SettingsController state: service, request data, parser, cache file,
// context, the current settings and the pending settings task.
package settings

import java.util.concurrent.atomic.AtomicReference

class SettingsController(
    @JvmField val context: Any,
    @JvmField val settingsSpi: Any,
    @JvmField val requestData: Any,
    @JvmField val settingsParser: Any,
    @JvmField val settingsCache: Any,
) {
    @JvmField
    val settingsRef = AtomicReference<Any?>()

    @JvmField
    val settingsTaskRef = AtomicReference<Any?>(com.google.android.gms.tasks.TaskCompletionSource<Any?>())

    companion object {
        fun logSettings(message: String, json: org.json.JSONObject) {
            android.util.Log.d("FirebaseCrashlytics", message + json)
        }
    }
}
