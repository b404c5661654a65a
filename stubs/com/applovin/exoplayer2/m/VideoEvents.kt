// Stand-in for AppLovin's shaded ExoPlayer VideoRendererEventListener.EventDispatcher (n_2.a_2)
// and VideoSize (o_2): j = decoder released, f = video size changed, g = codec error.
package com.applovin.exoplayer2.m

data class o_2(val width: Int, val height: Int)

class n_2 {
    interface Listener {
        fun onVideoDecoderReleased(name: String)
        fun onVideoSizeChanged(size: o_2)
        fun onVideoCodecError(e: Exception)
    }

    /**
     * Each call reaches the listener at once, whereas ExoPlayer's EventDispatcher posts it to its
     * handler.
     */
    class a_2(@JvmField val listener: Listener?) {
        companion object {
            @JvmStatic
            fun j(d: a_2, name: String) { d.listener?.onVideoDecoderReleased(name) }
            @JvmStatic
            fun f(d: a_2, size: o_2) { d.listener?.onVideoSizeChanged(size) }
            @JvmStatic
            fun g(d: a_2, e: Exception) { d.listener?.onVideoCodecError(e) }
        }
    }
}
