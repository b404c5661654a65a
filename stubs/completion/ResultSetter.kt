// Stand-in for CallbackToFutureAdapter.Completer: sets a result once.
package completion

class ResultSetter {
    var result: Any? = null
        private set
    var isSet = false
        private set

    fun set(value: Any?): Boolean {
        if (isSet) return false
        isSet = true
        result = value
        return true
    }
}
