// Stand-ins for androidx.webkit's WebViewFeatureInternal flag and its JS reply proxy (built around
// the boundary interface; no reply is posted through it here).
package webkitimpl

/**
 * Support is whatever the lambda returns, while androidx queries the installed WebView.
 */
class FeatureFlag(private val supported: () -> Boolean) {
    fun isSupportedByWebView(): Boolean = supported()

    companion object {
        /** WEB_MESSAGE_ARRAY_BUFFER: the WebView here offers string messages only. */
        @JvmField
        val messageArrayBuffer = FeatureFlag { false }
    }
}

class ReplyProxyPeer(@JvmField val boundary: org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface)
