// Stand-in for Crashlytics' CrashlyticsReportJsonTransform helpers: a list of objects parsed by one
// element parser, and a plain JSON value reader (objects as maps, arrays as lists).
package app.json

import android.util.JsonReader
import android.util.JsonToken
import app.dispatch4.TypedAdapter
import app.util.FrameList

object JsonParsers {
    @JvmStatic
    fun parseList(reader: JsonReader, parser: TypedAdapter): FrameList {
        val items = ArrayList<Any?>()
        reader.beginArray()
        while (reader.hasNext()) items.add(parser.parse(reader))
        reader.endArray()
        return FrameList(items)
    }

    @JvmStatic
    fun parse(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedHashMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = parse(reader)
            reader.endObject()
            map
        }
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) list.add(parse(reader))
            reader.endArray()
            list
        }
        JsonToken.NUMBER -> reader.nextString().let { it.toLongOrNull() ?: it.toDouble() }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> { reader.nextNull(); null }
        else -> reader.nextString()
    }
}
