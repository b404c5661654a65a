// Stand-in for the Vungle loader's asset-downloaded callback: with no ads served, a finished
// download ends the load without success.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.downloader.n_2

object e_2 {
    @JvmStatic
    fun b(loader: i_2, request: n_2) = i_2.a(loader)
}
