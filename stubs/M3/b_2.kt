// Stand-in for ExoPlayer's ColorInfo.
package M3

class b_2(@JvmField val colorSpace: Int, @JvmField val colorRange: Int, @JvmField val colorTransfer: Int) : J2.f_2 {
    companion object {
        private val SPACE = Integer.toString(0, 36)
        private val RANGE = Integer.toString(1, 36)
        private val TRANSFER = Integer.toString(2, 36)
        @JvmField val m = J2.e_2 { b_2(it.getInt(SPACE, -1), it.getInt(RANGE, -1), it.getInt(TRANSFER, -1)) }
    }
}
