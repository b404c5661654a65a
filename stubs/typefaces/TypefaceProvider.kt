// Stand-in for DivKit's DivTypefaceProvider: the typeface for a weight.
package typefaces

import android.graphics.Typeface

open class TypefaceProvider {
    open fun getRegular(): Typeface = Typeface.DEFAULT
    open fun getBold(): Typeface = Typeface.DEFAULT_BOLD
}
