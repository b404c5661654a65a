// Stand-in for Gson's JsonReader, over the real reader.
package jsonio

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.Reader

class JsonTokenReader(source: Reader) {
    val reader = JsonReader(source)

    var lenient: Boolean
        get() = reader.isLenient
        set(value) { reader.isLenient = value }

    fun peek(): JsonToken = reader.peek()
}
