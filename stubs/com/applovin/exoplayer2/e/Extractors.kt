// Stand-in for AppLovin's shaded ExoPlayer extractor API: Extractor (h_2), ExtractorsFactory (l_2)
// and its default createExtractors(uri, headers) (B_2).
package com.applovin.exoplayer2.e

import android.net.Uri

interface h_2

interface l_2 {
    fun createExtractors(): Array<out h_2?>
    fun a(uri: Uri, responseHeaders: Map<String?, *>?): Array<out h_2?>
}

object B_2 {
    /** The default for a URI: the factory's plain extractor list, whatever the URI and headers. */
    @JvmStatic
    fun a(factory: l_2, uri: Uri, responseHeaders: Map<String?, *>?): Array<out h_2?> = factory.createExtractors()
}
