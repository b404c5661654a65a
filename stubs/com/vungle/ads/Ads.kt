// Stand-in for the Vungle ads SDK classes MultiTask calls: ads here load nothing, so these only
// carry an ad's error (g1_2) to the listener that the ad object holds, and show a bitmap.
package com.vungle.ads

import android.graphics.Bitmap
import android.widget.ImageView

open class g1_2(@JvmField val code: Int, message: String) : Exception(message)

/** Base ad: a(ad, error) reports the load error to its listener. */
open class A_2 {
    @JvmField
    var onError: ((g1_2) -> Unit)? = null

    companion object {
        @JvmStatic
        fun a(ad: A_2, error: g1_2) { ad.onError?.invoke(error) }
    }
}

class E_2 : A_2()
class f0_2 : A_2()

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
