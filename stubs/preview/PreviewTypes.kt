// Stand-ins for CameraX's DefaultSurfaceProcessor and OpenGlRenderer (camera-core, not served): the GL
// state with its output surfaces, the processor that makes input surfaces and takes output surfaces,
// an output's surface provider, and the cleanup that releases an input surface.
package preview

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.core.util.Consumer
import capture.CompletionRunnable
import executor.TaskExecutor

class PreviewState(@JvmField val textureId: Int) {
    @JvmField val surfaces = HashMap<Surface, Any>()
    @JvmField var initialized = false

    fun checkInitialized(expected: Boolean) {
        check(initialized == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }
    }

    /** There is no GL context here to make current. */
    fun makeCurrent() {
    }

    companion object {
        @JvmField val PLACEHOLDER = Any()
    }
}

class SurfaceController(@JvmField val executor: TaskExecutor, @JvmField val state: PreviewState) : SurfaceTexture.OnFrameAvailableListener {
    @JvmField val surfaceMap = LinkedHashMap<SurfaceProvider, Surface>()
    @JvmField var surfaceCount = 0
    @JvmField val handler = Handler(Looper.getMainLooper())

    /** No frame is drawn to the outputs here. */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
    }
}

class SurfaceProvider(@JvmField val surface: Surface) {
    @JvmField val lock = Any()
    @JvmField var executor: TaskExecutor? = null
    @JvmField var listener: CompletionRunnable? = null
    @JvmField var pendingUpdate = false

    fun dispatchUpdate() {
        val target = synchronized(lock) { pendingUpdate = false; executor to listener }
        val listener = target.second ?: return
        target.first?.execute(listener)
    }
}

class SurfaceCleanup(@JvmField val controller: SurfaceController, @JvmField val texture: SurfaceTexture, @JvmField val surface: Surface) : Consumer<Any?> {
    /**
     * Releases the input surface; unlike DefaultSurfaceProcessor, it does not then check whether
     * the processor can be released.
     */
    override fun accept(result: Any?) {
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        controller.surfaceCount--
    }
}
