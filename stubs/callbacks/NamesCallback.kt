// Stand-in for DivKit's variable-change callback for a set of names.
package callbacks

fun interface NamesCallback {
    fun onChanged(name: String)
}
