// Stand-in for PreviewView's lambdas: kind 7 is the transformation-info listener (no info is ever
// sent); kind 8 is the surface-not-in-use listener, which sets the stream observer idle, cancels
// its chain and unregisters it from the camera state.
package listeners

import app.stream.StreamState
import camera.CameraInternal
import camera.InfoListener
import preview.StreamObserver

class PreviewListener(private val owner: Any, private val a: Any?, private val b: Any?, private val kind: Int) : Runnable, InfoListener {
    override fun onInfo(info: Any?) {}

    override fun run() {
        val observer = a as StreamObserver
        observer.setState(StreamState.IDLE)
        observer.pendingFuture?.cancel(false)
        observer.pendingFuture = null
        val state = (b as CameraInternal).g()
        synchronized(state.observers) { state.observers.remove(observer)?.let { state.live.remove(it) } }
    }
}
