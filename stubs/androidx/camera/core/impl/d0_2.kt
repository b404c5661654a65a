// Stand-in for CameraX's SessionConfig.SessionError.
package androidx.camera.core.impl

enum class d0_2 { SESSION_ERROR_SURFACE_NEEDS_RESET, SESSION_ERROR_UNKNOWN }
