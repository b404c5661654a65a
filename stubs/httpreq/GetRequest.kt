// Stand-in for Crashlytics' HttpGetRequest (URL, query parameters, headers; executed with
// HttpURLConnection) and the Play Core component graph entry of the same name.
package httpreq

import java.net.HttpURLConnection
import java.net.URL

class HttpResult(@JvmField val code: Int, @JvmField val body: String)

class GetRequest : inject.InstanceProvider {
    private val url: String
    private val params: Map<String, String>
    private var parts: List<Any?> = emptyList()

    @JvmField
    val headers = HashMap<String, String>()

    constructor(url: String, params: Map<String, String>) {
        this.url = url
        this.params = params
    }

    constructor(factory: inject.InstanceProvider, secondary: inject.InstanceProvider, module: Any, kind: Int) {
        url = ""
        params = emptyMap()
        parts = listOf(factory, secondary, module)
    }

    override fun get(): Any = parts.map { if (it is inject.InstanceProvider) it.get() else it }

    fun execute(): HttpResult {
        val query = params.entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }
        val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        return try {
            HttpResult(connection.responseCode, connection.inputStream.bufferedReader().readText())
        } finally {
            connection.disconnect()
        }
    }
}
