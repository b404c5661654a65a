// Stand-ins for ExoPlayer's MatroskaExtractor state (the reader MultiHandler's element callbacks
// fill) and its Track: block, cue, seek and segment bookkeeping, and the samples written out.
package matroska

import collections.LongList
import extractor.EncryptionData
import extractor.MediaInput
import extractor.SeekMapOutput
import playback.ParseError

/** ExoPlayer's ParsableByteArray, as far as the extractor uses it. */
class ScratchBytes(size: Int) {
    @JvmField
    var data = ByteArray(size)
    private var position = 0
    var limit = 0
        private set

    fun reset(size: Int) {
        if (data.size < size) data = ByteArray(size)
        limit = size
        position = 0
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun readUnsignedInt(): Long {
        var value = 0L
        repeat(4) { value = (value shl 8) or (data[position++].toLong() and 0xff) }
        return value
    }
}

/** ExoPlayer's VarintReader: an EBML variable-length integer and its length. */
class VarintReader {
    var lastLength = 0
        private set

    fun readUnsignedVarint(input: MediaInput, allowEndOfInput: Boolean, removeLengthMask: Boolean, maximumAllowedLength: Int): Long {
        val first = ByteArray(1)
        input.readFully(first, 0, 1, allowEndOfInput)
        val firstByte = first[0].toInt() and 0xff
        val length = (0 until 8).firstOrNull { firstByte and (0x80 shr it) != 0 }?.plus(1) ?: -1
        if (length == -1 || length > maximumAllowedLength) throw ParseError.malformed("Invalid varint", null)
        var value = (if (removeLengthMask) firstByte and (0x80 shr (length - 1)).inv() else firstByte).toLong()
        val rest = ByteArray(length - 1)
        input.readFully(rest, 0, length - 1, false)
        rest.forEach { value = (value shl 8) or (it.toLong() and 0xff) }
        lastLength = length
        return value
    }
}

class Track {
    @JvmField var codecId: String? = null
    @JvmField var number = 0
    @JvmField var type = 0
    @JvmField var defaultSampleDurationNs = 0
    @JvmField var blockAddIdType = 0
    @JvmField var maxBlockAdditionId = 0
    @JvmField var dolbyVisionConfig: ByteArray? = null
    @JvmField var sampleStrippedBytes: ByteArray? = null
    @JvmField var encryptionData: EncryptionData? = null
    @JvmField var hasContentEncryption = false
    @JvmField var codecPrivate: ByteArray? = null
    @JvmField var flagDefault = true
    @JvmField var flagForced = false
    @JvmField var channelCount = 1
    @JvmField var audioBitDepth = -1
    @JvmField var sampleRate = 8000
    @JvmField var codecDelayNs = 0L
    @JvmField var seekPreRollNs = 0L
    @JvmField var width = -1
    @JvmField var height = -1
    @JvmField var displayWidth = -1
    @JvmField var displayHeight = -1
    @JvmField var displayUnit = 0
    @JvmField var stereoMode = -1
    @JvmField var projectionType = -1
    @JvmField var projectionData: ByteArray? = null
    @JvmField var projectionPoseYaw = 0f
    @JvmField var projectionPosePitch = 0f
    @JvmField var projectionPoseRoll = 0f
    @JvmField var hasColorInfo = false
    @JvmField var colorSpace = -1
    @JvmField var colorTransfer = -1
    @JvmField var colorRange = -1
    @JvmField var maxContentLuminance = 1000
    @JvmField var maxFrameAverageLuminance = 200
    @JvmField var primaryRChromaticityX = -1f
    @JvmField var primaryRChromaticityY = -1f
    @JvmField var primaryGChromaticityX = -1f
    @JvmField var primaryGChromaticityY = -1f
    @JvmField var primaryBChromaticityX = -1f
    @JvmField var primaryBChromaticityY = -1f
    @JvmField var whitePointChromaticityX = -1f
    @JvmField var whitePointChromaticityY = -1f
    @JvmField var maxMasteringLuminance = -1f
    @JvmField var minMasteringLuminance = -1f
    @JvmField var language: String? = "eng"
    /** The samples written for this track (sizes), once it has an output. */
    @JvmField var output: ArrayList<Int>? = null
}

/** One sample committed for a track. */
class CommittedSample(val track: Track, val timeUs: Long, val flags: Int, val size: Int, val offset: Int)

class MatroskaReader(@JvmField val extractorOutput: SeekMapOutput) {
    @JvmField val tracks = android.util.SparseArray<Track>()
    @JvmField var currentTrack = Track()
    @JvmField val scratch = ScratchBytes(4)
    @JvmField val blockAdditionalData = ScratchBytes(0)
    @JvmField val seekEntryIdBytes = ScratchBytes(4)
    @JvmField val varintReader = VarintReader()
    @JvmField var timecodeScale = 1_000_000L
    @JvmField var durationUs = -9223372036854775807L
    @JvmField var segmentContentPosition = -1L
    @JvmField var segmentContentSize = -1L
    @JvmField var seekEntryId = -1
    @JvmField var seekEntryPosition = -1L
    @JvmField var cuesContentPosition = -1L
    @JvmField var seekForCuesEnabled = false
    @JvmField var seekForCues = false
    @JvmField var sentSeekMap = false
    @JvmField var cueTimesUs = LongList(2)
    @JvmField var cueClusterPositions = LongList(2)
    @JvmField var seenClusterPositionForCue = false
    @JvmField var clusterTimecodeUs = -9223372036854775807L
    @JvmField var blockState = 0
    @JvmField var blockTrackNumber = 0
    @JvmField var blockTrackNumberLength = 0
    @JvmField var blockDurationUs = 0L
    @JvmField var blockTimeUs = 0L
    @JvmField var blockFlags = 0
    @JvmField var blockSampleCount = 0
    @JvmField var blockSampleIndex = 0
    @JvmField var blockSampleSizes = IntArray(0)
    @JvmField var blockAdditionalId = 0
    @JvmField var blockHasReferenceBlock = false
    @JvmField var blockGroupDiscardPaddingNs = 0L
    @JvmField var inTrackEntry = false
    @JvmField var inCues = false
    val committed = ArrayList<CommittedSample>()

    fun assertInTrackEntry(id: Int) {
        if (!inTrackEntry) throw ParseError.malformed("Element $id must be in a TrackEntry", null)
    }

    fun assertInCues(id: Int) {
        if (!inCues) throw ParseError.malformed("Element $id must be in a Cues", null)
    }

    fun scaleTimecode(unscaledTimecode: Long): Long = unscaledTimecode * timecodeScale / 1000

    /** Reads the scratch buffer up to [requiredLength] bytes in all. */
    fun readScratch(input: MediaInput, requiredLength: Int) {
        if (scratch.limit >= requiredLength) return
        if (scratch.data.size < requiredLength) scratch.data = scratch.data.copyOf(maxOf(scratch.data.size * 2, requiredLength))
        input.readFully(scratch.data, scratch.limit, requiredLength - scratch.limit, false)
        val read = requiredLength
        scratch.reset(read)
    }

    /** Passes [size] sample bytes to the track's output; returns the bytes written. */
    fun writeSampleData(input: MediaInput, track: Track, size: Int, isBlockGroup: Boolean): Int {
        input.skipFully(size)
        (track.output ?: ArrayList<Int>().also { track.output = it }).add(size)
        return size
    }

    fun commitSample(track: Track, timeUs: Long, flags: Int, size: Int, offset: Int) {
        committed.add(CommittedSample(track, timeUs, flags, size, offset))
    }
}
