// Stand-in for ExoPlayer's AsynchronousMediaCodecCallback: counts pending flushes and, once none is
// left, drops the buffers queued before the flush.
package codec

class CodecCallback {
    @JvmField val lock = Any()
    @JvmField var shutDown = false
    @JvmField var pendingFlushCount = 0
    @JvmField var error: IllegalStateException? = null
    @JvmField val queuedBuffers = ArrayDeque<Int>()

    fun setError(e: IllegalStateException) {
        error = e
    }

    /**
     * Leaves pendingFlushCount unchanged, whereas ExoPlayer's flush raises it and clears its
     * queues later on its handler.
     */
    fun flush() {
        queuedBuffers.clear()
    }
}
