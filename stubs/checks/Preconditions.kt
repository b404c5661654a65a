// Stand-in for androidx.core.util.Preconditions as CameraX calls it; FutureChecks is Guava's
// Preconditions.checkState, the same check with the message first.
package checks

object Preconditions {
    @JvmStatic
    fun checkState(message: String?, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }

    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: String): T = reference ?: throw NullPointerException(message)
}

typealias FutureChecks = Preconditions
