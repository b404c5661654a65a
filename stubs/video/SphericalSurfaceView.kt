// Stand-in for ExoPlayer's SphericalGLSurfaceView (exoplayer-ui, not served): its surface, and the
// players drawing to it.
package video

import android.graphics.SurfaceTexture
import android.view.Surface

fun interface VideoOutputPlayer {
    fun setVideoOutput(output: Any?)
}

class VideoSurfaceListener(@JvmField val player: VideoOutputPlayer)

/**
 * Unlike ExoPlayer's SphericalGLSurfaceView, this is a plain holder that extends no GLSurfaceView
 * and draws nothing.
 */
class SphericalSurfaceView {
    @JvmField var surface: Surface? = null
    @JvmField var surfaceTexture: SurfaceTexture? = null
    @JvmField val videoSurfaceListeners = ArrayList<VideoSurfaceListener>()
}
