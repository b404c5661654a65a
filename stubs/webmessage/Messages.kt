// Stand-ins for androidx.webkit's WebMessageCompat (string or array-buffer data) and its listener.
package webmessage

class MessageData private constructor(@JvmField val data: String?, @JvmField val arrayBuffer: ByteArray?) {
    constructor(data: String?) : this(data, null)

    constructor(arrayBuffer: ByteArray) : this(null, arrayBuffer)
}

fun interface MessageListener {
    fun onPostMessage(view: android.webkit.WebView, message: MessageData, sourceOrigin: android.net.Uri, isMainFrame: Boolean, replyProxy: webkitimpl.ReplyProxyPeer)
}
