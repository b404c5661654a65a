// Stand-ins for CallbackToFutureAdapter's Completer and Resolver.
package completer

typealias Completer = completers.Completer

interface Resolver {
    fun setFutureResult(result: Completer?): Any
}
