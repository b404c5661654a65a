// Stand-in for Moshi's JSON string escapes: the replacement of each ASCII character that must be
// escaped in a JSON string (null for the others).
package json

object JsonEscapes {
    @JvmField
    val REPLACEMENTS: Array<String?> = arrayOfNulls<String>(128).also {
        for (c in 0 until 32) it[c] = String.format("\\u%04x", c)
        it['"'.code] = "\\\""
        it['\\'.code] = "\\\\"
        it['\t'.code] = "\\t"
        it['\b'.code] = "\\b"
        it['\n'.code] = "\\n"
        it['\r'.code] = "\\r"
        it['\u000c'.code] = "\\f"
    }
}
