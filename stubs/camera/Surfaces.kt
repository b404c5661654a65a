// Stand-in for CameraX surface plumbing: Logger, Preview.SurfaceProvider, SurfaceRequest (the
// surface provided for it and the camera asking), CameraInternal (camera info p(), state
// observable g()), and the runnables that re-deliver a request (TaskRunnable 23), hand an output
// to a processor (TaskRunnable 15) or close an output (OutputRunnable 6).
package camera

import android.util.Log
import android.util.Size
import androidx.camera.core.impl.P_2
import processing.SurfaceOutput
import processing.SurfaceProcessor
import java.util.concurrent.Executor

/**
 * Always passes messages on to android.util.Log, whereas CameraX's Logger drops messages below its
 * minimum log level.
 */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic
    fun warn(tag: String, message: String, t: Throwable?) { Log.w(tag, message, t) }
}

interface SurfaceProvider {
    fun onSurfaceRequested(request: SurfaceRequest)
}

fun interface InfoListener {
    fun onInfo(info: Any?)
}

class CameraStateObservable {
    @JvmField
    val observers = HashMap<Any?, P_2>()
    @JvmField
    val live = LinkedHashSet<P_2>()
}

class CameraInternal(private val info: Any?) {
    private val state = CameraStateObservable()
    fun p(): Any? = info
    fun g(): CameraStateObservable = state
}

class SurfaceRequest(@JvmField val camera: CameraInternal, @JvmField val resolution: Size) {
    @JvmField
    var rgba8888Required = false

    /** No camera sends transformation info here, so the listener is not kept. */
    fun setInfoListener(executor: Executor, listener: InfoListener) {}

    @JvmField
    var surface: android.view.Surface? = null

    /** Hands over the requested surface; no camera uses it, so its cleanup never runs. */
    fun provideSurface(surface: android.view.Surface, executor: Executor, cleanup: androidx.core.util.Consumer<Any?>) {
        this.surface = surface
    }
}

class TaskRunnable(private val kind: Int, private val target: Any, private val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (target as SurfaceProvider).onSurfaceRequested(payload as SurfaceRequest)
            else -> (target as SurfaceProcessor).onOutputSurface(payload as SurfaceOutput)
        }
    }
}

class OutputRunnable(private val output: SurfaceOutput, private val kind: Int) : Runnable {
    override fun run() = output.close()
}
