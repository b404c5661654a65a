// Stand-in for ExoPlayer DefaultAudioSink's shared release pool: one executor for async AudioTrack
// releases, shut down with the last one.
package audio

import java.util.concurrent.ExecutorService

object AudioTrackPool {
    @JvmField val LOCK = Any()
    @JvmField var refCount = 0
    @JvmField var executor: ExecutorService? = null
}
