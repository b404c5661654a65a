// Stand-in for androidx.concurrent's CallbackToFutureAdapter Completer and Resolver.
package concurrent

class Completer {
    var value: Any? = null
        private set
    var done = false
        private set

    fun set(v: Any?): Boolean {
        if (done) return false
        value = v; done = true
        return true
    }
}

interface Resolver {
    fun setFutureValue(completer: Completer): Any?
}
