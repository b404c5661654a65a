// Stand-in for ExoPlayer's ConditionVariable as DefaultAudioSink's release uses it: opened once the
// track is released.
package media

class ReleasableSession {
    @JvmField var opened = false

    fun open() {
        opened = true
    }
}
