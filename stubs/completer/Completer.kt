// Stand-ins for CallbackToFutureAdapter's Completer and Resolver.
package completer

class Completer {
    var result: Any? = null
        private set

    fun set(value: Any?) {
        result = value
    }
}

interface Resolver {
    fun setFutureResult(result: Completer?): Any
}
