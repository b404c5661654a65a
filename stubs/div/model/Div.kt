// Stand-in for DivKit's Div (com.yandex.div2.Div): one node of a div layout, with its type, id
// and the ids of the extensions it asks for.
package div.model

open class Div(val type: String, val id: String? = null, private val extensions: List<String>? = null) {
    fun getExtensions(): List<String>? = extensions
}
