// Stand-ins for CameraX's stream spec (n0_2; W_2 is the preview's) and use-case config (f_2), passed
// back when a use case rebuilds its session.
package androidx.camera.core.impl

open class n0_2(@JvmField val resolution: android.util.Size?)

class W_2(resolution: android.util.Size?) : n0_2(resolution)

class f_2
