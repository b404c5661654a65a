// Stand-in for ExoPlayer's TsPayloadReader.TrackIdGenerator: a track id and a format id per step.
package tracks

class TrackIds(private val prefix: String, private val firstId: Int, private val step: Int) {
    private var id = Int.MIN_VALUE

    /**
     * Unlike ExoPlayer, reading ids here skips the check that generateNewId ran.
     */
    val trackId: Int get() = id

    val formatId: String get() = "$prefix/$id"

    fun generateNewId() {
        id = if (id == Int.MIN_VALUE) firstId else id + step
    }

    fun ensureGenerated() {
        check(id != Int.MIN_VALUE) { "generateNewId() must be called before retrieving ids." }
    }
}
