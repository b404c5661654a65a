// Stand-ins for Firebase encoders' JsonDataEncoderBuilder configuration and JsonValueObjectEncoderContext:
// values written as JSON through the registered encoders (maps, lists, strings, numbers, booleans otherwise).
package json

import android.util.JsonWriter

class EncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, (Any, JsonEncoderWriter) -> Unit> = emptyMap(),
    @JvmField val valueEncoders: Map<Class<*>, (Any) -> String> = emptyMap(),
    @JvmField val fallbackEncoder: ((Any, JsonEncoderWriter) -> Unit)? = null,
    @JvmField val ignoreNullValues: Boolean = false,
)

class JsonEncoderWriter(
    writer: java.io.Writer,
    private val objectEncoders: Map<Class<*>, (Any, JsonEncoderWriter) -> Unit>,
    private val valueEncoders: Map<Class<*>, (Any) -> String>,
    private val fallbackEncoder: ((Any, JsonEncoderWriter) -> Unit)?,
    private val ignoreNullValues: Boolean,
) {
    @JvmField
    val jsonWriter = JsonWriter(writer)

    fun add(value: Any?): JsonEncoderWriter {
        when (value) {
            null -> jsonWriter.nullValue()
            is String -> jsonWriter.value(value)
            is Boolean -> jsonWriter.value(value)
            is Number -> jsonWriter.value(value)
            is Map<*, *> -> {
                jsonWriter.beginObject()
                value.forEach { (k, v) -> if (v != null || !ignoreNullValues) { jsonWriter.name(k.toString()); add(v) } }
                jsonWriter.endObject()
            }
            is Collection<*> -> {
                jsonWriter.beginArray()
                value.forEach { add(it) }
                jsonWriter.endArray()
            }
            else -> {
                val objectEncoder = objectEncoders[value.javaClass]
                val valueEncoder = valueEncoders[value.javaClass]
                when {
                    objectEncoder != null -> { jsonWriter.beginObject(); objectEncoder(value, this); jsonWriter.endObject() }
                    valueEncoder != null -> jsonWriter.value(valueEncoder(value))
                    fallbackEncoder != null -> fallbackEncoder.invoke(value, this)
                    else -> throw java.io.IOException("Couldn't find encoder for type ${value.javaClass.canonicalName}")
                }
            }
        }
        return this
    }

    fun finish() {
        jsonWriter.flush()
    }
}
