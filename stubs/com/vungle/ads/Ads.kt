// Stand-in for the Vungle ads SDK classes MultiTask calls: ads here load nothing, so these only
// carry an ad's error (g1_2) to the error callback the ad object holds, and show a bitmap.
package com.vungle.ads

import android.graphics.Bitmap
import android.widget.ImageView

open class g1_2(@JvmField val code: Int, message: String) : Exception(message)

/** An ad view whose load errors go to [onError]. */
open class E_2 {
    @JvmField
    var onError: ((g1_2) -> Unit)? = null
}

class f0_2 : E_2()

object D_2 {
    @JvmStatic
    fun b(ad: E_2, error: g1_2) { ad.onError?.invoke(error) }
}

object Z_2 {
    @JvmStatic
    fun c(ad: f0_2, error: g1_2) { ad.onError?.invoke(error) }
}

object a0_2 {
    @JvmStatic
    fun a(view: ImageView, bitmap: Bitmap) = view.setImageBitmap(bitmap)
}
