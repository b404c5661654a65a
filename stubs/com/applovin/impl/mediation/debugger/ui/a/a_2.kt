// Stand-in for AppLovin's mediation debugger screen (not served), written from
// app/dialog/DismissListener.kt: when its dialog is dismissed, its view leaves the container.
package com.applovin.impl.mediation.debugger.ui.a

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup

class a_2(@JvmField val view: View?) {
    companion object {
        @JvmStatic
        fun b(screen: a_2, container: ViewGroup, dialog: DialogInterface) {
            screen.view?.let { container.removeView(it) }
        }
    }
}
