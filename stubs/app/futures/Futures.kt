// Stand-in for CameraX's future helpers: FutureChain (a settable ListenableFuture), FutureSteps
// (transform one future into another on an executor) and FutureListenerTask (hands a finished
// future's outcome to a callback).
package app.futures

import com.google.common.util.concurrent.ListenableFuture
import futures.FutureCallback
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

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
            try {
                to.complete(from.get())
            } catch (e: ExecutionException) {
                to.completeExceptionally(e.cause ?: e)
            } catch (e: Exception) {
                to.completeExceptionally(e)
            }
        }
    }
}

object FutureSteps {
    @JvmStatic
    fun transform(input: ListenableFuture<*>, function: (Any?) -> Any?, executor: Executor): FutureChain {
        val out = FutureChain()
        input.addListener({
            try {
                val value = input.get()
                when (val next = function(value)) {
                    is ListenableFuture<*> -> next.addListener({ FutureChain.settle(next, out) }, executor)
                    else -> out.complete(next)
                }
            } catch (e: ExecutionException) {
                out.completeExceptionally(e.cause ?: e)
            } catch (e: Exception) {
                out.completeExceptionally(e)
            }
        }, executor)
        return out
    }
}

class FutureListenerTask(private val kind: Int, private val future: ListenableFuture<*>, private val callback: FutureCallback) : Runnable {
    override fun run() {
        val value = try {
            future.get()
        } catch (e: ExecutionException) {
            callback.onFailure(e.cause ?: e); return
        } catch (e: Exception) {
            callback.onFailure(e); return
        }
        callback.onSuccess(value)
    }
}
