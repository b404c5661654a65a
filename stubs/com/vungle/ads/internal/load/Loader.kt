// Stand-in for Vungle's ad loader (i_2), told of each downloaded asset (e_2.b).
package com.vungle.ads.internal.load

import com.vungle.ads.internal.downloader.n_2

class i_2 {
    @JvmField
    val downloaded = ArrayList<n_2>()
}

object e_2 {
    @JvmStatic
    fun b(loader: i_2, request: n_2) { synchronized(loader.downloaded) { loader.downloaded.add(request) } }
}
