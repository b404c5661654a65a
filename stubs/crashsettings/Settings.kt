// Stand-ins for Crashlytics' Settings and SettingsRequest data.
package crashsettings

class Settings(@JvmField val expiresAt: Long, @JvmField val json: org.json.JSONObject)

class SettingsRequestData(
    @JvmField val googleAppId: String,
    @JvmField val buildVersion: String,
    @JvmField val displayVersion: String,
    @JvmField val source: Int,
    @JvmField val instanceId: String?,
)
