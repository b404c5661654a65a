// Stand-in for AppLovin's shaded ExoPlayer AudioRendererEventListener.EventDispatcher (g_2.a_2):
// a(dispatcher, name) tells the listener that the audio decoder was released.
package com.applovin.exoplayer2.b

class g_2 {
    fun interface Listener {
        fun onAudioDecoderReleased(name: String)
    }

    /**
     * Calls the listener at once, whereas ExoPlayer's EventDispatcher posts each event to its
     * handler.
     */
    class a_2(@JvmField val listener: Listener?) {
        companion object {
            @JvmStatic
            fun a(dispatcher: a_2, name: String) { dispatcher.listener?.onAudioDecoderReleased(name) }
        }
    }
}
