// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer: completes a future once,
// with a value or an exception.
package completers

class Completer {
    var value: Any? = null
        private set
    var exception: Throwable? = null
        private set
    var isDone: Boolean = false
        private set

    fun set(result: Any?): Boolean {
        if (isDone) return false
        value = result
        isDone = true
        return true
    }

    fun setException(error: Throwable): Boolean {
        if (isDone) return false
        exception = error
        isDone = true
        return true
    }
}
