// Stand-in for ExoPlayer's TrackOutput: collects the sample bytes of one track.
package output

class TrackOutputSink {
    val samples = mutableListOf<ByteArray>()
}
