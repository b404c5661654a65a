// Stand-in for the Vungle ad loader: a() ends a load, which never succeeds here.
package com.vungle.ads.internal.load

class AdLoader {
    @JvmField var loading = true
    @JvmField var loaded = false

    companion object {
        @JvmStatic
        fun a(loader: AdLoader) {
            loader.loading = false
            loader.loaded = false
        }
    }
}
