// Stand-in for CameraX camera-view's preview implementations (SurfaceView and TextureView based).
// No camera draws here: each keeps the request it serves and its surface-not-in-use listener.
package preview

import androidx.camera.view.PreviewView
import camera.SurfaceRequest
import java.util.concurrent.atomic.AtomicReference

abstract class PreviewImplementation(@JvmField val previewView: PreviewView, @JvmField val transform: Any?) {
    var request: SurfaceRequest? = null
    var onSurfaceNotInUse: Runnable? = null

    open fun onSurfaceRequested(request: SurfaceRequest, listener: Runnable?) {
        this.request = request
        onSurfaceNotInUse = listener
    }
}

class SurfacePreviewImpl(previewView: PreviewView, transform: Any?) : PreviewImplementation(previewView, transform)

class TexturePreviewImpl(previewView: PreviewView, transform: Any?) : PreviewImplementation(previewView, transform) {
    var surfaceValid = false
    var pendingRef: AtomicReference<Any?> = AtomicReference()
}
