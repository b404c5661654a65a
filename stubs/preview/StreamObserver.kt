// Stand-in for CameraX camera-view's PreviewStreamStateObserver: holds the camera info, the
// preview's stream-state live data and the preview implementation, and the chain it started.
package preview

import androidx.lifecycle.MutableLiveData
import app.stream.StreamState
import com.google.common.util.concurrent.ListenableFuture

class StreamObserver(
    @JvmField val cameraInfo: Any?,
    @JvmField val streamState: MutableLiveData<StreamState>?,
    @JvmField val implementation: Any?
) {
    @JvmField
    var started = false
    @JvmField
    var pendingFuture: ListenableFuture<*>? = null
    var state: StreamState? = null
        private set

    fun setState(newState: StreamState) {
        synchronized(this) {
            if (state == newState) return
            state = newState
        }
        streamState?.postValue(newState)
    }
}
