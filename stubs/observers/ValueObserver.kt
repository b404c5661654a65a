// Stand-in for DivKit's variable value observer.
package observers

fun interface ValueObserver {
    fun onValueChanged(value: Any?)
}
