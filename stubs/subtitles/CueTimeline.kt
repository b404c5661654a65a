// Stand-in for ExoPlayer's Subtitle: cue times and the cues at a time.
package subtitles

interface CueTimeline {
    fun findIndexOfTimestamp(timeUs: Long): Int

    fun getLongAt(index: Int): Long

    fun getItemsForKey(key: Long): List<*>

    fun getSize(): Int
}
