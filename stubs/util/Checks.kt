// Stand-in for Preconditions.checkState as CameraX calls it (message first).
package util

object Checks {
    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
