// Stand-ins for Firebase Remote Config's ConfigStorageClient (the file a config is kept in), its
// ConfigCacheClient, and ConfigContainer (a config as JSON).
package app.dispatch2

import android.content.Context
import org.json.JSONObject

class ConfigStorage(@JvmField val context: Context, @JvmField val fileName: String)

class ConfigCache(@JvmField val storage: ConfigStorage)

class ConfigContainer(@JvmField val json: JSONObject) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): ConfigContainer = ConfigContainer(json)
    }
}
