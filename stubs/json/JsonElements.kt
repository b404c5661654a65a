// Stand-in for kotlinx.serialization's JsonElement and JsonObject (a map of elements).
package json

abstract class JsonElement

class JsonObject(private val content: Map<String, JsonElement>) : JsonElement(), Map<String, JsonElement> by content {
    override fun toString() = content.entries.joinToString(",", "{", "}") { "\"${it.key}\":${it.value}" }
}
