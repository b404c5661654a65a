// Stand-in for ExoPlayer's subtitle types as the SubRip subtitle uses them: a cue, the empty cue,
// and the timed list of cues (event times in microseconds).
package captions

class Caption(val text: CharSequence?) {
    companion object {
        @JvmField
        val EMPTY = Caption(null)
    }
}

interface CaptionTrack {
    fun nextEventIndex(timeUs: Long): Int
    fun eventCount(): Int
    fun eventTime(index: Int): Long
    fun cuesAt(timeUs: Long): List<*>
}
