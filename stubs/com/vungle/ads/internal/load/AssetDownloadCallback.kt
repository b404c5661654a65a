// Stand-in for the Vungle loader's asset-downloaded callback: with no ads served, a finished
// download ends the load without success.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.downloader.DownloadRequest

object AssetDownloadCallback {
    @JvmStatic
    fun b(loader: AdLoader, request: DownloadRequest) = AdLoader.a(loader)
}
