// Stand-ins for ExoPlayer's AudioAttributes (its fields) and the API 29/32
// builder options it sets.
package audio

import android.media.AudioAttributes

class ConfigParams(
    @JvmField val audioRequestIdTimestamp: Int, // content type
    @JvmField val connOnTimestamp: Int, // flags
    @JvmField val connOffTimestamp: Int, // usage
    @JvmField val newConnTimestamp: Int, // allowed capture policy
    @JvmField val gson: Int, // spatialization behavior
)

object AudioAttributesApi29 {
    fun apply(builder: AudioAttributes.Builder, allowedCapturePolicy: Int) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy)
    }
}

object AudioAttributesApi32 {
    fun apply(builder: AudioAttributes.Builder, spatializationBehavior: Int) {
        builder.setSpatializationBehavior(spatializationBehavior)
    }
}
