// Stand-ins for library pieces MultiHandler holds: ViewPager2's page-scroll delegate (its pager),
// Crashlytics' settings service (URL, request headers, query parameters, response parsing).
package common

import org.json.JSONObject

class PageScrollDelegate(@JvmField val pager: Any)

class SettingsSpi(@JvmField val url: String, @JvmField val requestFactory: Any?) {
    /** The settings JSON of a successful (2xx) response, else null. */
    fun parseResponse(response: httpreq.HttpResult): JSONObject? =
        if (response.code in 200..299) JSONObject(response.body) else null

    companion object {
        fun buildQueryParams(data: crashsettings.SettingsRequestData): Map<String, String> = buildMap {
            put("build_version", data.buildVersion)
            put("display_version", data.displayVersion)
            put("source", data.source.toString())
            data.instanceId?.let { put("instance", it) }
        }

        /**
         * Crashlytics' settings call also sends the SDK version, user agent, device model, OS
         * versions and installation id.
         */
        fun applyHeaders(request: httpreq.GetRequest, data: crashsettings.SettingsRequestData) {
            request.headers["X-CRASHLYTICS-GOOGLE-APP-ID"] = data.googleAppId
            request.headers["X-CRASHLYTICS-API-CLIENT-TYPE"] = "android"
            request.headers["Accept"] = "application/json"
        }
    }
}
