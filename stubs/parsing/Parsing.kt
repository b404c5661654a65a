// Stand-ins for DivKit's parsing types: a JSON template, and the parsing error with its reason.
package parsing

import jsonsource.JsonObjectSource
import org.json.JSONObject

open class JsonTemplate(@JvmField val json: JSONObject)

enum class ParsingExceptionReason { MISSING_TEMPLATE, MISSING_VALUE, INVALID_VALUE }

class ParsingException(
    @JvmField val reason: ParsingExceptionReason,
    message: String,
    cause: Throwable?,
    @JvmField val source: JsonObjectSource?,
    @JvmField val jsonSummary: String?,
    mask: Int,
) : RuntimeException(message, cause)
