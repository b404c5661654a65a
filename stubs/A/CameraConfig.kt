// Stand-ins for CameraX config and preview internals: a config option (O_2), the image-capture options
// (T_2), Preview.SurfaceProvider (i0_2) and SurfaceRequest (v0_2: resolution b, a() provides a surface
// with the consumer that releases it once the camera is done).
package A

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class O_2(@JvmField val id: String)

class T_2 {
    companion object {
        @JvmField val E_3 = O_2("camerax.core.imageCapture.flashType")
    }
}

fun interface i0_2 {
    fun renderSurface(request: v0_2)
}

class v0_2(@JvmField val b: Size) {
    @JvmField var surface: Surface? = null
    private var executor: Executor? = null
    private var onRelease: Consumer<Any?>? = null

    fun a(surface: Surface, executor: Executor, onRelease: Consumer<Any?>) {
        this.surface = surface
        this.executor = executor
        this.onRelease = onRelease
    }

    /** The camera is done with the surface. */
    fun release() {
        val done = onRelease ?: return
        onRelease = null
        executor?.execute { done.accept(this) }
    }
}
