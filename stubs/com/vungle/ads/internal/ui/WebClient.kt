// Stand-in for Vungle's ad web view client (o_2.b attaches the web view it serves).
package com.vungle.ads.internal.ui

import android.webkit.WebView

class o_2 {
    @JvmField
    var webView: WebView? = null

    companion object {
        @JvmStatic
        fun b(client: o_2, view: WebView) { client.webView = view }
    }
}
