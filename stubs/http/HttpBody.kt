// Stand-in for OkHttp's ResponseBody as the Gson converter reads it: the body text, closed after.
package http

import java.io.Reader
import java.io.StringReader

class HttpBody(private val text: String) {
    var closed = false
        private set

    fun charStream(): Reader = StringReader(text)

    fun close() {
        closed = true
    }
}
