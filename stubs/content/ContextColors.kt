// Stand-in for ContextCompat.getColor.
package content

object ContextColors {
    fun getColor(context: android.content.Context, res: Int): Int = androidx.core.content.ContextCompat.getColor(context, res)
}
