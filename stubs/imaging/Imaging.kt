// Stand-in for Glide's MultiClassKey (three classes as one cache key), and Glide's real
// ExceptionCatchingInputStream (the exception the decoder hit, rethrown once decoding ends).
package imaging

data class ClassTripleKey(val first: Class<*>?, val second: Class<*>?, val third: Class<*>?)

typealias ExceptionCatchingStream = com.bumptech.glide.util.ExceptionCatchingInputStream
