// Stand-in for Crashlytics' SettingsProvider (the settings an uncaught-exception report uses).
package config

class SettingsProvider(@JvmField val collectReports: Boolean = true)
