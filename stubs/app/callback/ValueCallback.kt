// Stand-in for Vungle's value callback.
package app.callback

fun interface ValueCallback {
    fun onValue(value: Any?)
}
