// Stand-in for a library state holder with one pending value to apply.
package state

class PendingUpdate(private val applier: (Any?, Boolean) -> Unit) {
    @JvmField var pending = false
    @JvmField var value: Any? = null

    fun apply(value: Any?, animate: Boolean) = applier(value, animate)
}
