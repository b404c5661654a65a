// Stand-in for ExoPlayer's SphericalGLSurfaceView state: its texture and surface, and the players
// drawing to it.
package surface

import android.graphics.SurfaceTexture
import android.view.Surface
import player.PlayerWrapper
import java.util.concurrent.CopyOnWriteArrayList

class SurfaceHolder {
    @JvmField var surfaceTexture: SurfaceTexture? = null
    @JvmField var surface: Surface? = null
    @JvmField val listeners = CopyOnWriteArrayList<PlayerWrapper>()
}
