// Stand-in for ExoPlayer's TtmlStyle (package-private in the library): a style whose chain(a)
// takes over every attribute the other style sets and this one does not.
package F3

class i_2 {
    @JvmField
    val attributes = LinkedHashMap<String, Any>()

    /** Chains [ancestor] onto this style; a null ancestor changes nothing. */
    fun a(ancestor: i_2?): i_2 {
        ancestor?.attributes?.forEach { (key, value) -> attributes.putIfAbsent(key, value) }
        return this
    }
}
