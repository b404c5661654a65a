// Stand-in for Glide's MultiClassKey (three classes as one cache key).
package imaging

data class ClassTripleKey(val first: Class<*>?, val second: Class<*>?, val third: Class<*>?)
