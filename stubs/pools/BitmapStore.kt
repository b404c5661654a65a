// Stand-in for Glide's BitmapPool: bitmaps handed back for reuse; nothing reuses them here, so none are kept.
package pools

import android.graphics.Bitmap

class BitmapStore {
    fun put(bitmap: Bitmap) {
    }
}
