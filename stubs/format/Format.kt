// Stand-in for ExoPlayer's Format: a track's MIME type, PCM encoding and channel count.
package format

data class Format(val mimeType: String?, val pcmEncoding: Int, val channelCount: Int)
