// Stand-in for androidx.concurrent's Deferred.asListenableFuture completer: the future it completes
// (with the delegate it cancels), its tag and cancellation, and the outcome it was given.
package futures

import java.util.concurrent.Future

class FutureCompleter<T>(@JvmField var future: Holder?) {
    class Holder(@JvmField val delegate: Future<*>)

    @JvmField var cancelled = false
    @JvmField var tag: Any? = null
    @JvmField var cancellation: Any? = null
    var value: T? = null
        private set
    var failure: Throwable? = null
        private set

    fun complete(v: T) { value = v }
    fun fail(t: Throwable) { failure = t }
}
