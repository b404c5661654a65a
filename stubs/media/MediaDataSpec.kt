// Stand-in for the media player's data spec (where and what to read), built by AppHelper.createRtpSpec.
package media

import android.net.Uri

class MediaDataSpec(
    val uri: Uri,
    val uriPositionOffset: Long,
    val httpMethod: Int,
    val httpBody: ByteArray?,
    val httpRequestHeaders: Map<String, String>,
    val position: Long,
    val length: Long,
    val key: String?,
    val flags: Int,
    val customData: Any?
)
