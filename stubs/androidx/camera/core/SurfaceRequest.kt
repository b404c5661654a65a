// Stand-ins for CameraX's SurfaceRequest (its resolution; provideSurface hands over a surface with
// the consumer that releases it once the camera is done) and Preview.SurfaceProvider.
package androidx.camera.core

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class Preview {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }
}

class SurfaceRequest(val resolution: Size) {
    @JvmField var surface: Surface? = null
    private var executor: Executor? = null
    private var onRelease: Consumer<Any?>? = null

    fun provideSurface(surface: Surface, executor: Executor, onRelease: Consumer<Any?>) {
        this.surface = surface
        this.executor = executor
        this.onRelease = onRelease
    }

    /** The camera is done with the surface. */
    fun release() {
        val done = onRelease ?: return
        onRelease = null
        // CameraX hands the consumer a SurfaceRequest.Result; this stub hands it the request
        // itself.
        executor?.execute { done.accept(this) }
    }
}
