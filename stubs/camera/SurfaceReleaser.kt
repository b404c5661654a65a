// Stand-in for a CameraX surface-release lambda: releases the surface and its texture.
package camera

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer

class SurfaceReleaser(@JvmField val kind: Int, @JvmField val surface: Surface, @JvmField val texture: SurfaceTexture) : Consumer<Any?> {
    override fun accept(result: Any?) {
        surface.release()
        texture.release()
    }
}
