// Stand-in for CameraX's future helpers: FutureChain (a settable ListenableFuture), FutureSteps
// (transform one future into another on an executor) and FutureListenerTask (hands a finished
// future's outcome to a callback).
package app.futures

import com.google.common.util.concurrent.ListenableFuture
import futures.FutureCallback
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** What [block] gives, or the exception it throws (an ExecutionException unwrapped to its cause). */
private inline fun outcome(block: () -> Any?): Result<Any?> = try {
    Result.success(block())
} catch (e: ExecutionException) {
    Result.failure(e.cause ?: e)
} catch (e: Exception) {
    Result.failure(e)
}

class FutureChain : CompletableFuture<Any?>(), ListenableFuture<Any?> {
    override fun addListener(listener: Runnable, executor: Executor) {
        whenComplete { _, _ -> executor.execute(listener) }
    }

    companion object {
        @JvmStatic
        fun from(future: ListenableFuture<*>): FutureChain {
            if (future is FutureChain) return future
            val chain = FutureChain()
            future.addListener({ settle(future, chain) }, Runnable::run)
            return chain
        }

        fun settle(from: java.util.concurrent.Future<*>, to: FutureChain) {
            outcome { from.get() }.fold(to::complete, to::completeExceptionally)
        }
    }
}

object FutureSteps {
    @JvmStatic
    fun transform(input: ListenableFuture<*>, function: (Any?) -> Any?, executor: Executor): FutureChain {
        // Cancelling the returned future leaves the input and any inner future running;
        // Guava-style transforms pass the cancellation on to them.
        val out = FutureChain()
        input.addListener({
            outcome {
                when (val next = function(input.get())) {
                    is ListenableFuture<*> -> next.addListener({ FutureChain.settle(next, out) }, executor)
                    else -> out.complete(next)
                }
            }.onFailure { out.completeExceptionally(it) }
        }, executor)
        return out
    }
}

class FutureListenerTask(private val kind: Int, private val future: ListenableFuture<*>, private val callback: FutureCallback) : Runnable {
    override fun run() {
        outcome { future.get() }.fold(callback::onSuccess, callback::onFailure)
    }
}
