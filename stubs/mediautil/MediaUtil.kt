// Stand-in for ExoPlayer's Util.getPcmFrameSize: bytes in one PCM frame of an encoding.
package mediautil

import android.media.AudioFormat

object MediaUtil {
    fun getPcmFrameSize(pcmEncoding: Int, channelCount: Int): Int = when (pcmEncoding) {
        AudioFormat.ENCODING_PCM_8BIT -> channelCount
        AudioFormat.ENCODING_PCM_16BIT -> channelCount * 2
        AudioFormat.ENCODING_PCM_24BIT_PACKED -> channelCount * 3
        AudioFormat.ENCODING_PCM_32BIT, AudioFormat.ENCODING_PCM_FLOAT -> channelCount * 4
        else -> throw IllegalArgumentException("Not a PCM encoding: $pcmEncoding")
    }
}
