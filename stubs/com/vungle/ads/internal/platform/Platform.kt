// Stand-in for Vungle's platform helper (b_2.a): hands the device's user agent to the callback.
package com.vungle.ads.internal.platform

import app.callback.ValueCallback

class b_2 {
    companion object {
        @JvmStatic
        fun a(platform: b_2, callback: ValueCallback) = callback.onValue(System.getProperty("http.agent"))
    }
}
