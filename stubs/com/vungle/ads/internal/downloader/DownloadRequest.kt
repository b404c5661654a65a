// Stand-in for Vungle's download request.
package com.vungle.ads.internal.downloader

data class n_2(val url: String, val path: String)
