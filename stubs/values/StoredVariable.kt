// Stand-in for DivKit's Variable: a named value.
package values

open class StoredVariable(@JvmField val name: String, private var value: Any?) {
    fun currentValue(): Any? = value

    fun set(newValue: Any?) {
        value = newValue
    }
}
