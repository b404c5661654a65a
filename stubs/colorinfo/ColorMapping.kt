// Stand-in for ExoPlayer's ColorInfo mappings from ISO/IEC 23091-4 codes to its C.COLOR_* values.
package colorinfo

object ColorMapping {
    /** Transfer characteristics: 1/6/7 SDR (3), 16 ST2084 (6), 18 HLG (7); other codes -1. */
    fun transferOf(code: Int): Int = when (code) {
        1, 6, 7 -> 3
        16 -> 6
        18 -> 7
        else -> -1
    }

    /** Colour primaries: 1 BT709 (1), 4-7 BT601 (2), 9 BT2020 (6); other codes -1. */
    fun spaceOf(code: Int): Int = when (code) {
        1 -> 1
        4, 5, 6, 7 -> 2
        9 -> 6
        else -> -1
    }
}
