// Stand-in for androidx.concurrent's CallbackToFutureAdapter Completer and Resolver.
package concurrent

typealias Completer = completers.Completer

interface Resolver {
    fun setFutureValue(completer: Completer): Any?
}
