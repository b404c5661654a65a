// Stand-in for Vungle's ad web view client (o_2.b attaches the web view it serves; no ad is served
// here, so it keeps nothing).
package com.vungle.ads.internal.ui

import android.webkit.WebView

class o_2 {
    companion object {
        @JvmStatic
        fun b(client: o_2, view: WebView) {
        }
    }
}
