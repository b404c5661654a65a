// Stand-in for the string helper the PremiumHelper configuration calls (not served).
package app.text

object StringUtils {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()
}
