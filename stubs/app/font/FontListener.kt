// Stand-in for androidx.core ResourcesCompat.FontCallback's delivery of a retrieved typeface.
package app.font

import android.graphics.Typeface

fun interface FontListener {
    fun deliverTypeface(typeface: Typeface)
}
