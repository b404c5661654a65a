// Stand-in for CameraX's UseCase, CameraSelector and Camera (androidx.camera:camera-core, not
// served): a use case knows the camera it is bound to.
package androidx.camera.core

abstract class UseCase {
    var camera: Camera? = null
        internal set
}

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

class Camera internal constructor(val selector: CameraSelector)
