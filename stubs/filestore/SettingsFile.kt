// Stand-in for Crashlytics' CachedSettingsIo: the settings cache file.
package filestore

class SettingsFile(@JvmField val file: java.io.File)
