// Stand-ins for Glide's MultiClassKey (three classes as one cache key) and its
// ExceptionCatchingInputStream (the exception the decoder hit, rethrown once decoding ends).
package imaging

import java.io.IOException

data class ClassTripleKey(val first: Class<*>?, val second: Class<*>?, val third: Class<*>?)

class ExceptionCatchingStream {
    var exception: IOException? = null
}
