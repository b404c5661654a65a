// Stand-in for CameraX lambdas: a wrapped transform function, and the stream observer's end-of-chain
// callback that forgets the finished chain (and on failure the capture callbacks it registered).
package app.lambdas

import futures.FutureCallback
import preview.StreamObserver

class WrappedFunction(private val function: (Any?) -> Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = function(p1)
}

class ArgsRunnable(
    private val device: StreamObserver,
    private val sessionList: MutableList<Any?>,
    private val camera: Any?,
    private val kind: Int,
    private val flag: Boolean
) : FutureCallback {
    override fun onSuccess(result: Any?) {
        device.pendingFuture = null
    }

    override fun onFailure(e: Throwable) {
        device.pendingFuture = null
        sessionList.clear()
    }
}
