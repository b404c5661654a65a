// Stand-in for CameraX surface plumbing: Logger, Preview.SurfaceProvider, SurfaceRequest (the surface provided for it, the
// camera asking and its transformation-info listener), CameraInternal (camera info p(), state
// observable g()), and the runnables that re-deliver a request (TaskRunnable 23), hand an output
// to a processor (TaskRunnable 15) or close an output (OutputRunnable 6).
package camera

import android.util.Log
import android.util.Size
import androidx.camera.core.impl.P_2
import processing.SurfaceOutput
import processing.SurfaceProcessor
import java.util.concurrent.Executor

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
    var infoListener: InfoListener? = null
        private set
    private var infoExecutor: Executor? = null

    fun setInfoListener(executor: Executor, listener: InfoListener) {
        infoExecutor = executor
        infoListener = listener
    }

    @JvmField
    var surface: android.view.Surface? = null
    private var surfaceExecutor: Executor? = null
    private var cleanup: androidx.core.util.Consumer<Any?>? = null

    /** Hands over the requested surface, with the cleanup to run once the camera is done with it. */
    fun provideSurface(surface: android.view.Surface, executor: Executor, cleanup: androidx.core.util.Consumer<Any?>) {
        this.surface = surface
        surfaceExecutor = executor
        this.cleanup = cleanup
    }

    /** The camera is done with the surface: the cleanup runs on the provider's executor. */
    fun release() {
        val done = cleanup ?: return
        cleanup = null
        surfaceExecutor?.execute { done.accept(this) }
    }

    /** Sends new transformation info to the listener on its executor. */
    fun updateInfo(info: Any?) {
        val l = infoListener ?: return
        infoExecutor?.execute { l.onInfo(info) }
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
