// Stand-ins for CameraX's config internals: a config option (Config.Option) and the image-capture
// options (ImageCaptureConfig).
package androidx.camera.core.impl

interface Config {
    class Option(@JvmField val id: String)
}

class ImageCaptureConfig {
    companion object {
        @JvmField val OPTION_FLASH_TYPE = Config.Option("camerax.core.imageCapture.flashType")
    }
}
