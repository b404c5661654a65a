// Stand-in for DivKit's typeface provider.
package typeface

fun interface TypefaceProvider {
    fun getTypeface(weight: Int): android.graphics.Typeface?
}
