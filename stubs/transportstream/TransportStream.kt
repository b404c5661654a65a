// Stand-ins for ExoPlayer's transport-stream extractor parts: the extractor's section readers by
// PID, a section reader, and the payload handler interface.
package transportstream

import android.util.SparseArray
import media.ByteArrayReader
import media.TimeOffsetAdjuster
import output.TrackOutputSink

class TransportStreamExtractor(@JvmField val mode: Int) {
    @JvmField
    val readers = SparseArray<Any?>()

    @JvmField
    var remainingPmtCount: Int = 0
}

class SectionPacketReader(val payloadReader: Any?)

class TrackIdSource(val programNumber: Int, val firstTrackId: Int)

interface SectionPayloadHandler {
    fun init(adjuster: TimeOffsetAdjuster, output: TrackOutputSink, idSource: TrackIdSource)
    fun consume(data: ByteArrayReader)
}
