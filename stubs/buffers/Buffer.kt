// Stand-in for a pooled decoder buffer (reused through the holder's pool of up to 10).
package buffers

class Buffer {
    @JvmField
    var data: java.nio.ByteBuffer? = null
}
