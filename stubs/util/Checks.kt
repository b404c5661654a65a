// Stand-in for Preconditions.checkState as CameraX calls it (message first), and ExoPlayer's
// Assertions.checkArgument.
package util

object Checks {
    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }

    @JvmStatic
    fun argument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic
    fun argumentWithMessage(message: String, expression: Boolean) {
        if (!expression) throw IllegalArgumentException(message)
    }
}
