// Stand-in for kotlinx.coroutines' CancellableContinuation as PremiumHelper awaits a value: active
// until resumed once.
package coroutines

class AwaitingContinuation(private val onResume: (Any?) -> Unit) {
    var isActive = true
        private set

    fun resumeWith(value: Any?) {
        // A second resume is ignored here, unlike kotlinx.coroutines, which throws
        // IllegalStateException.
        if (!isActive) return
        isActive = false
        onResume(value)
    }
}
