// Stand-in for ExoPlayer's TtmlStyle (package-private in the library): a style whose chain(ancestor)
// takes over every attribute the other style sets and this one does not.
package com.google.android.exoplayer2.text.ttml

class TtmlStyle {
    @JvmField
    val attributes = LinkedHashMap<String, Any>()

    /** Chains [ancestor] onto this style; a null ancestor changes nothing. */
    fun chain(ancestor: TtmlStyle?): TtmlStyle {
        ancestor?.attributes?.forEach { (key, value) -> attributes.putIfAbsent(key, value) }
        return this
    }
}
