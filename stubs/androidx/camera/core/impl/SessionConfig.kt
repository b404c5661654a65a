// Stand-in for CameraX's SessionConfig (the session an error listener belongs to), its
// ErrorListener (told when a capture session fails) and SessionError.
package androidx.camera.core.impl

class SessionConfig(@JvmField val errorListener: ErrorListener?) {
    fun interface ErrorListener {
        fun onError(config: SessionConfig, error: SessionError)
    }

    enum class SessionError { SESSION_ERROR_SURFACE_NEEDS_RESET, SESSION_ERROR_UNKNOWN }
}
