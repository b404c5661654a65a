// Stand-in for ExoPlayer's MediaCodecAudioRenderer and its AudioRendererEventListener.EventDispatcher:
// errors reach the listener on the dispatcher's handler.
package audio

import android.os.Handler

fun interface AudioListener {
    fun onAudioSinkError(e: Exception)
}

class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: AudioListener?)

class AudioRenderer(@JvmField val eventDispatcher: EventDispatcher)

class ErrorRunnable(private val dispatcher: EventDispatcher, private val error: Exception, private val kind: Int) : Runnable {
    override fun run() { dispatcher.listener?.onAudioSinkError(error) }
}
