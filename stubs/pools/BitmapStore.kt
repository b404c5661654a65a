// Stand-in for Glide's BitmapPool: keeps bitmaps handed back for reuse.
package pools

import android.graphics.Bitmap

class BitmapStore {
    val bitmaps = mutableListOf<Bitmap>()

    fun put(bitmap: Bitmap) {
        bitmaps.add(bitmap)
    }
}
