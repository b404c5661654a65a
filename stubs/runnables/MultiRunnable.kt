// Stand-in for the DivKit runnable that a validator posts once it is built: kind 7 reads the
// provider's value and hands it to the validator.
package runnables

class MultiRunnable(private val kind: Int, private val provider: () -> Any?, private val target: Any?) : Runnable {
    override fun run() {
        val value = provider() ?: return
        (target as? validation.ValueValidator)?.isValid(value)
    }
}
