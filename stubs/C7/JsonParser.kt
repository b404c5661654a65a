// Stand-in for DivKit's JSON field readers (JsonParser c_2, converters f_2, type helpers k_2,
// value and list validators l_2 / e_2, error logger b_2; the always-valid validator c_2.a is
// MultiTypeHandler kind 2). A missing field gives the default; a
// value of the wrong type or one the validator refuses is reported to the logger and gives the
// default too.
package C7

import com.yandex.div.json.ParsingEnvironment as Env
import com.yandex.div.json.ParsingException
import com.yandex.div.json.ParsingExceptionReason as Reason
import org.json.JSONArray
import org.json.JSONObject

fun interface l_2 {
    fun test(value: Any): Boolean
}

fun interface e_2 {
    fun isValid(list: List<*>): Boolean
}

fun interface b_2 {
    fun handleError(error: ParsingException)
}

/** Which raw JSON values a field accepts. */
class k_2(private val accepts: (Any) -> Boolean) {
    fun isTypeValid(value: Any): Boolean = accepts(value)

    companion object {
        @JvmField
        val a = k_2 { it is Boolean }

        @JvmField
        val b = k_2 { it is Number }

        @JvmField
        val d = k_2 { it is Number }

        @JvmField
        val string = k_2 { it is String }
    }
}

object f_2 {
    @JvmField
    val f: (Any) -> Boolean? = { (it as? Boolean) ?: (it as? Number)?.let { n -> n.toInt() != 0 } }

    @JvmField
    val g: (Number) -> Double = { it.toDouble() }

    @JvmField
    val h: (Number) -> Long = { it.toLong() }
}

object c_2 {
    /** The validator that accepts every value and list (MultiTypeHandler kind 2). */
    @JvmField
    val a = app.dispatch.MultiTypeHandler(2)

    @JvmField
    val c: (Any) -> Any = { it }

    /** An object field read by [creator], or null when absent or not an object. */
    @JvmStatic
    fun h(json: JSONObject, key: String, creator: (Env, JSONObject) -> Any?, logger: b_2, env: Env): Any? {
        val raw = json.opt(key) ?: return null
        if (raw !is JSONObject) return invalid(logger, key, raw, Reason.TYPE_MISMATCH)
        return creator(env, raw)
    }

    /** A list of objects read by [creator], or null when absent. */
    @JvmStatic
    fun l(json: JSONObject, key: String, creator: (Env, JSONObject) -> Any?, logger: b_2, env: Env): List<Any?>? {
        val raw = json.opt(key) ?: return null
        if (raw !is JSONArray) return invalid(logger, key, raw, Reason.TYPE_MISMATCH)
        return (0 until raw.length()).mapNotNull { i -> (raw.opt(i) as? JSONObject)?.let { creator(env, it) } }
    }

    /** A plain value converted and validated, or null when absent or invalid. */
    @JvmStatic
    fun i(json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: l_2, logger: b_2): Any? =
        read(json, key, converter, validator, logger, null, null)

    /** A converted, type-checked and validated value, or [default] when absent or invalid. */
    @JvmStatic
    fun j(
        json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: l_2, logger: b_2,
        default: Any?, typeHelper: k_2?,
    ): Any? = read(json, key, converter, validator, logger, default, typeHelper)

    /** A list of converted values checked by [validator], or null when absent or invalid. */
    @JvmStatic
    fun k(json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: e_2, logger: b_2): List<Any?>? {
        val raw = json.opt(key) ?: return null
        if (raw !is JSONArray) return invalid(logger, key, raw, Reason.TYPE_MISMATCH)
        val list = (0 until raw.length()).map { runCatching { convert(converter, raw.get(it)) }.getOrNull() }
        if (list.any { it == null } || !validator.isValid(list)) return invalid(logger, key, raw, Reason.INVALID_VALUE)
        return list
    }

    private fun read(
        json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: l_2, logger: b_2,
        default: Any?, typeHelper: k_2?,
    ): Any? {
        val raw = json.opt(key) ?: return default
        if (typeHelper != null && !typeHelper.isTypeValid(raw)) {
            invalid<Any>(logger, key, raw, Reason.TYPE_MISMATCH)
            return default
        }
        val value = runCatching { convert(converter, raw) }.getOrNull()
        if (value == null || !validator.test(value)) {
            invalid<Any>(logger, key, raw, Reason.INVALID_VALUE)
            return default
        }
        return value
    }

    @Suppress("UNCHECKED_CAST")
    private fun convert(converter: (Nothing) -> Any?, raw: Any): Any? = (converter as (Any) -> Any?)(raw)

    private fun <T> invalid(logger: b_2, key: String, raw: Any, reason: Reason): T? {
        logger.handleError(ParsingException(reason, "Value '$raw' for key '$key' is not valid"))
        return null
    }
}
