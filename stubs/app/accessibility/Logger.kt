// Stand-ins for ExoPlayer's Log / Assertions, a constant holder, and an index source.
package app.accessibility

object Logger {
    @JvmStatic
    fun error(tag: String, message: String, t: Throwable?) {
        android.util.Log.e(tag, message, t)
    }

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}

object Constants {
    const val TAG = 0
}

class IndexSource(private var next: Int = 0) {
    fun nextIndex(): Int = next++
}
