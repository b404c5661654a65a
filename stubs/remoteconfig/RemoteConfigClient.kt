// Stand-ins for Firebase Remote Config: the client whose metadata (fetch settings) live in shared
// preferences, and a config loader (a Callable's body).
package remoteconfig

import android.content.SharedPreferences

class ConfigMetadata(@JvmField val prefs: SharedPreferences) {
    @JvmField val lock = Any()
}

class RemoteConfigClient(@JvmField val metadata: ConfigMetadata)

fun interface ConfigLoader {
    fun load(): Any?
}
