// Stand-in for Guava's Preconditions.checkState as CameraX calls it with a message first.
package checks

object FutureChecks {
    fun checkState(message: String?, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
