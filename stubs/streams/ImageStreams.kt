// Stand-ins for Glide's RecyclableBufferedInputStream (its buffer and mark limit) and the decode
// callbacks of its Downsampler.
package streams

import android.graphics.Bitmap
import pools.BitmapStore

class BufferedImageStream(@JvmField var buffer: ByteArray) {
    @JvmField
    var markLimit: Int = 0
}

interface DecodeListener {
    fun onObtainBounds()
    fun onDecodeComplete(pool: BitmapStore, bitmap: Bitmap?)
}
