/*
 * Checks integration for the context: an a_3 status gives vt(true, empty list), and a b_2 status
 * gives vt(false) with the message of each item from its a().
 */
package com.yandex.mobile.ads.impl

import android.content.Context

class ll1(
    private val context: Context,
    private val integrationChecker: tt0,
) {

    fun a(): vt {
        return when (val status = integrationChecker.a(context)) {
            tt0.a_2.a_3 -> vt(true, emptyList())
            is tt0.a_2.b_2 -> vt(false, status.a().map { it.message })
        }
    }
}
