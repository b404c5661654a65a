// Stand-in for a ListenableFuture that can be cancelled.
package pending

class PendingFuture<T> {
    var isCancelled = false
        private set

    fun cancel(mayInterrupt: Boolean): Boolean {
        if (isCancelled) return false
        isCancelled = true
        return true
    }
}
