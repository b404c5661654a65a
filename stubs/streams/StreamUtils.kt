// Stand-in for a library stream helper: reads a stream to its end and closes it.
package streams

import java.io.InputStream

object StreamUtils {
    @JvmStatic
    fun consume(stream: InputStream) {
        stream.use { val buffer = ByteArray(8192); while (it.read(buffer) != -1) { } }
    }
}
