// Stand-in for the Yandex Mobile Ads integration checker: the integration is sound when the app may
// use the network; otherwise each problem is reported with its message.
package com.yandex.mobile.ads.impl

import android.content.Context
import android.content.pm.PackageManager

class tt0 {
    class Issue(val message: String)

    sealed class a_2 {
        object a_3 : a_2()
        class b_2(private val issues: List<Issue>) : a_2() {
            fun a(): List<Issue> = issues
        }
    }

    fun a(context: Context): a_2 {
        val granted = context.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED
        return if (granted) a_2.a_3 else a_2.b_2(listOf(Issue("android.permission.INTERNET is not declared")))
    }
}
