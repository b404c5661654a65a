// Stand-ins for library helpers in the util package: ExoPlayer's Util (MediaUtil) and ParsableByteArray (ByteReader), and Material's bottom-sheet
// insets handling (SheetInsetsHandler with the behavior state it writes).
package util

import java.util.Collections

object MediaUtil {
    @JvmField
    val API_LEVEL = android.os.Build.VERSION.SDK_INT

    /** The index of the last element not above [key] (the last equal one when [inclusive]), or -1. */
    fun floorIndex(list: List<Long>, key: Long, inclusive: Boolean): Int {
        // For duplicate keys, ExoPlayer picks the first match, or the element before all matches;
        // this picks the last match, or the one before it.
        var index = Collections.binarySearch(list, key)
        if (index < 0) return index.inv() - 1
        while (index + 1 < list.size && list[index + 1] == key) index++
        return if (inclusive) index else index - 1
    }
}

class ByteReader(private val data: ByteArray) {
    private var position = 0

    fun bytesLeft(): Int = data.size - position

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xff

    fun readInt(): Int = (readUnsignedByte() shl 24) or (readUnsignedByte() shl 16) or
        (readUnsignedByte() shl 8) or readUnsignedByte()
}

/** What a bottom sheet does with window insets, and the behavior state it updates. */
class SheetInsetsHandler(@JvmField val behavior: SheetBehaviorInsets, @JvmField val handleGestureInsets: Boolean)

class SheetBehaviorInsets {
    // insetTop (w), paddingBottomSystemWindowInsets (o), insetBottom (v), paddingLeft/Right (p, q),
    // marginLeft/Right/Top (s, t, u), gestureInsetBottom (m)
    @JvmField var w = 0
    @JvmField var o = false
    @JvmField var v = 0
    @JvmField var p = false
    @JvmField var q = false
    @JvmField var s = false
    @JvmField var t = false
    @JvmField var u = false
    @JvmField var m = 0

    /** updatePeekHeight; no sheet is laid out here, so it does nothing. */
    fun P() {
    }
}
