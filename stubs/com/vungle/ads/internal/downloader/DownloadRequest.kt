// Stand-in for Vungle's download request.
package com.vungle.ads.internal.downloader

data class DownloadRequest(val url: String, val path: String)
