// Stand-in for DivKit's color parsing (#RGB, #ARGB, #RRGGBB, #AARRGGBB).
package colors

object ColorParser {
    fun parseColor(value: String): Int {
        val hex = value.removePrefix("#")
        val full = when (hex.length) {
            3 -> "ff" + hex.map { "$it$it" }.joinToString("")
            4 -> hex.map { "$it$it" }.joinToString("")
            6 -> "ff$hex"
            8 -> hex
            else -> throw IllegalArgumentException("Wrong color format: $value")
        }
        return full.toLong(16).toInt()
    }
}
