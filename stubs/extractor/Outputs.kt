// Stand-ins for ExoPlayer's TrackOutput and ExtractorOutput: a track keeps the format it is given,
// the output keeps its tracks by id.
package extractor

class SampleOutput(@JvmField val id: Int, @JvmField val type: Int) {
    var format: media.MediaFormat? = null
        private set

    /** The samples written to this track: time and bytes. */
    val samples = ArrayList<Pair<Long, ByteArray>>()

    fun setFormat(format: media.MediaFormat) {
        this.format = format
    }
}

class OutputSink {
    val tracks = LinkedHashMap<Int, SampleOutput>()

    fun track(id: Int, type: Int): SampleOutput = tracks.getOrPut(id) { SampleOutput(id, type) }
}
