// Stand-in for the CameraX resolver that waits for the camera's first frame: with no camera
// device here, it registers its callback in the session list and completes at once.
package app.tasks

import app.futures.FutureChain
import preview.StreamObserver

class ResolverTask(
    private val device: StreamObserver,
    private val camera: Any?,
    private val sessionList: MutableList<Any?>,
    private val kind: Int
) {
    fun attachCompleter(completer: FutureChain): Any {
        sessionList.add(this)
        completer.complete(null)
        return "waitForCaptureResult"
    }
}
