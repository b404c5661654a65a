// Stand-in for ExoPlayer's ConditionVariable as DefaultAudioSink's release uses it: opened once the
// track is released.
package media

class ReleasableSession {
    /** Nothing waits on the condition here, so opening it does nothing. */
    fun open() {
    }
}
