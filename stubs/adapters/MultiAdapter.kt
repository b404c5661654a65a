// Stand-in for library adapters under one name: a provider wrapper (kind 14, the Play Core
// update manager over its request provider), a web-message port (kind 20, its boundary delegate) and
// Crashlytics' settings parser (settings with their expiry time).
package adapters

import crashsettings.Settings
import inject.InstanceProvider
import org.json.JSONObject

class MultiAdapter : InstanceProvider {
    private val provider: InstanceProvider?
    private val kind: Int

    @JvmField
    var delegate: Any? = null

    constructor(provider: InstanceProvider, kind: Int) {
        this.provider = provider
        this.kind = kind
    }

    constructor(kind: Int) {
        provider = null
        this.kind = kind
    }

    override fun get(): Any = provider?.get() ?: this

    /** Settings expire after their cache duration (seconds, 3600 when absent). */
    fun parseSettings(json: JSONObject): Settings =
        Settings(System.currentTimeMillis() + json.optInt("cache_duration", 3600) * 1000L, json)
}
