// Stand-in for DivKit's JSON summary used in parsing errors: the JSON text cut to 100 characters.
package android.support.v4.media.session

import org.json.JSONObject

object JsonSummary {
    @JvmStatic
    fun summarize(json: JSONObject): String {
        val text = json.toString()
        return if (text.length <= 100) text else text.substring(0, 97) + "..."
    }
}
