// Stand-in for androidx.webkit's JavaScriptReplyProxyImpl factory: the peer of a reply boundary.
package webreply

class PeerFactory(private val boundary: org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface, private val kind: Int) : java.util.concurrent.Callable<Any> {
    override fun call(): Any = webkitimpl.ReplyProxyPeer(boundary as org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface)
}
