// Stand-in for Gson's JsonReader and JsonToken as R8 renamed them, over the real reader.
package jsonio

import com.google.gson.stream.JsonReader
import java.io.Reader

typealias TokenType = com.google.gson.stream.JsonToken

class JsonTokenReader(source: Reader) {
    val reader = JsonReader(source)

    var lenient: Boolean
        get() = reader.isLenient
        set(value) { reader.isLenient = value }

    fun peek(): TokenType = reader.peek()
}
