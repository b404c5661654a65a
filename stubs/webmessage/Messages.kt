// Stand-ins for androidx.webkit's WebMessageCompat (string or array-buffer data, and the ports it
// transfers) and its listener.
package webmessage

/**
 * The fields are read directly, so an array-buffer message simply has null data, whereas
 * WebMessageCompat's getData throws.
 */
class MessageData private constructor(@JvmField val data: String?, @JvmField val arrayBuffer: ByteArray?, @JvmField val ports: Array<adapters.MultiAdapter?>?) {
    constructor(data: String?, ports: Array<adapters.MultiAdapter?>?) : this(data, null, ports)

    constructor(arrayBuffer: ByteArray, ports: Array<adapters.MultiAdapter?>?) : this(null, arrayBuffer, ports)
}

fun interface MessageListener {
    fun onPostMessage(view: android.webkit.WebView, message: MessageData, sourceOrigin: android.net.Uri, isMainFrame: Boolean, replyProxy: webkitimpl.ReplyProxyPeer)
}
