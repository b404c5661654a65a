// Stand-in for the Yandex Mobile Ads integration-check result.
package com.yandex.mobile.ads.impl

data class vt(val success: Boolean, val messages: List<String>)
