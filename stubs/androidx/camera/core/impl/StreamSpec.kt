// Stand-ins for CameraX's stream spec (StreamSpec; W_2 is the preview's) and use-case config
// (UseCaseConfig), passed back when a use case rebuilds its session.
package androidx.camera.core.impl

open class StreamSpec(@JvmField val resolution: android.util.Size?)

class W_2(resolution: android.util.Size?) : StreamSpec(resolution)

class UseCaseConfig
