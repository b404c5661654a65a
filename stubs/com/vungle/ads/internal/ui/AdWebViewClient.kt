// Stand-in for Vungle's ad web view client (AdWebViewClient.b attaches the web view it serves; no ad is served
// here, so it keeps nothing).
package com.vungle.ads.internal.ui

import android.webkit.WebView

class AdWebViewClient {
    companion object {
        @JvmStatic
        fun b(client: AdWebViewClient, view: WebView) {
        }
    }
}
