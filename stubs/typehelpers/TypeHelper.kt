// Stand-in for DivKit's array TypeHelper (the default value and the type check).
package typehelpers

interface TypeHelper {
    fun getJsonArray(): Any

    fun getJsonArray(value: Any): Boolean
}
