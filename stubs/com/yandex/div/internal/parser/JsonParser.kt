// Stand-in for DivKit's JSON field readers (JsonParser, the converters, the type helpers, the value
// and list validators; the always-valid validator JsonParser.ALWAYS_VALID is MultiTypeHandler
// kind 2). A missing field gives the default; a
// value of the wrong type or one the validator refuses is reported to the logger and gives the
// default too.
package com.yandex.div.internal.parser

import com.yandex.div.json.ParsingEnvironment as Env
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.ParsingException
import com.yandex.div.json.ParsingExceptionReason as Reason
import org.json.JSONArray
import org.json.JSONObject

fun interface ValueValidator {
    fun test(value: Any): Boolean
}

fun interface ListValidator {
    fun isValid(list: List<*>): Boolean
}

/** Which raw JSON values a field accepts. */
class TypeHelper(private val accepts: (Any) -> Boolean) {
    fun isTypeValid(value: Any): Boolean = accepts(value)
}

@JvmField
val TYPE_HELPER_BOOLEAN = TypeHelper { it is Boolean }

@JvmField
val TYPE_HELPER_INT = TypeHelper { it is Number }

@JvmField
val TYPE_HELPER_DOUBLE = TypeHelper { it is Number }

@JvmField
val TYPE_HELPER_STRING = TypeHelper { it is String }

@JvmField
val ANY_TO_BOOLEAN: (Any) -> Boolean? = { (it as? Boolean) ?: (it as? Number)?.let { n -> n.toInt() != 0 } }

@JvmField
val NUMBER_TO_DOUBLE: (Number) -> Double = { it.toDouble() }

@JvmField
val NUMBER_TO_INT: (Number) -> Long = { it.toLong() }

object JsonParser {
    /** The validator that accepts every value and list (MultiTypeHandler kind 2). */
    @JvmField
    val ALWAYS_VALID = app.dispatch.MultiTypeHandler(2)

    @JvmField
    val NO_CONVERSION: (Any) -> Any = { it }

    /** An object field read by [creator], or null when absent or not an object. */
    @JvmStatic
    fun readOptional(json: JSONObject, key: String, creator: (Env, JSONObject) -> Any?, logger: ParsingErrorLogger, env: Env): Any? {
        val raw = json.opt(key) ?: return null
        if (raw !is JSONObject) return invalid(logger, key, raw, Reason.TYPE_MISMATCH)
        // An exception thrown by creator propagates here, while DivKit's readOptional logs a
        // ParsingException and returns null.
        return creator(env, raw)
    }

    /** A list of objects read by [creator], or null when absent. */
    @JvmStatic
    fun readOptionalList(json: JSONObject, key: String, creator: (Env, JSONObject) -> Any?, logger: ParsingErrorLogger, env: Env): List<Any?>? {
        val raw = json.opt(key) ?: return null
        if (raw !is JSONArray) return invalid(logger, key, raw, Reason.TYPE_MISMATCH)
        return (0 until raw.length()).mapNotNull { i -> (raw.opt(i) as? JSONObject)?.let { creator(env, it) } }
    }

    /** A plain value converted and validated, or null when absent or invalid. */
    @JvmStatic
    fun readOptional(json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: ValueValidator, logger: ParsingErrorLogger): Any? =
        read(json, key, converter, validator, logger, null, null)

    /** A converted, type-checked and validated value, or [default] when absent or invalid. */
    @JvmStatic
    fun readOptionalExpression(
        json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: ValueValidator, logger: ParsingErrorLogger,
        default: Any?, typeHelper: TypeHelper?,
    ): Any? = read(json, key, converter, validator, logger, default, typeHelper)

    /** A list of converted values checked by [validator], or null when absent or invalid. */
    @JvmStatic
    fun readOptionalList(json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: ListValidator, logger: ParsingErrorLogger): List<Any?>? {
        val raw = json.opt(key) ?: return null
        if (raw !is JSONArray) return invalid(logger, key, raw, Reason.TYPE_MISMATCH)
        val list = (0 until raw.length()).map { runCatching { convert(converter, raw.get(it)) }.getOrNull() }
        if (list.any { it == null } || !validator.isValid(list)) return invalid(logger, key, raw, Reason.INVALID_VALUE)
        return list
    }

    /**
     * Values come back plain; DivKit's readOptionalExpression wraps them in an Expression and also
     * takes "@{...}" expression strings, which are not evaluated here.
     */
    private fun read(
        json: JSONObject, key: String, converter: (Nothing) -> Any?, validator: ValueValidator, logger: ParsingErrorLogger,
        default: Any?, typeHelper: TypeHelper?,
    ): Any? {
        // A JSON null comes back from opt as JSONObject.NULL, not null, so it is checked as a
        // value and may be logged as invalid; DivKit treats it as missing.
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

    private fun <T> invalid(logger: ParsingErrorLogger, key: String, raw: Any, reason: Reason): T? {
        logger.logError(ParsingException(reason, "Value '$raw' for key '$key' is not valid"))
        return null
    }
}
