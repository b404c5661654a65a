// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings.
package fetch

class FetchSettings(@JvmField val fetchTimeoutSeconds: Long, @JvmField val minimumFetchIntervalSeconds: Long)
