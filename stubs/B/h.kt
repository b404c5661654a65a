// Stand-in for a CameraX surface-release lambda: releases the surface and its texture.
package B

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer

class h(@JvmField val kind: Int, @JvmField val surface: Surface, @JvmField val texture: SurfaceTexture) : Consumer<Any?> {
    override fun accept(result: Any?) {
        surface.release()
        texture.release()
    }
}
