// Stand-in for Crashlytics' SettingsRequest: the app and device details sent with a settings call.
package settings

import install.InstallationIdProvider

class SettingsRequest(
    val googleAppId: String?,
    val deviceModel: String?,
    val osBuildVersion: String?,
    val osDisplayVersion: String?,
    val installIdProvider: InstallationIdProvider,
    val instanceId: String?,
    val displayVersion: String?,
    val buildVersion: String?,
    val source: Int
)
