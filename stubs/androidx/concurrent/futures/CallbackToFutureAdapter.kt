// Stand-in for androidx.concurrent's CallbackToFutureAdapter.getFuture (concurrent-futures is not
// served): a future that the resolver completes.
package androidx.concurrent.futures

import app.futures.FutureChain
import app.tasks.ResolverTask

object CallbackToFutureAdapter {
    @JvmStatic
    fun getFuture(resolver: ResolverTask): FutureChain = FutureChain().also { resolver.attachCompleter(it) }
}
