// Stand-in for androidx.concurrent's CallbackToFutureAdapter.getFuture (R8 placed it here as e_2.s):
// a future that the resolver completes.
package com.bumptech.glide

import app.futures.FutureChain
import app.tasks.ResolverTask

object e_2 {
    @JvmStatic
    fun s(resolver: ResolverTask): FutureChain = FutureChain().also { resolver.attachCompleter(it) }
}
