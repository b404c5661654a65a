// Stand-in for Vungle's platform helper (Platform.a): hands the device's user agent to the callback.
package com.vungle.ads.internal.platform

import app.callback.ValueCallback

class Platform {
    companion object {
        @JvmStatic
        fun a(platform: Platform, callback: ValueCallback) = callback.onValue(System.getProperty("http.agent"))
    }
}
