// Stand-in for DivKit's StoredValue: a named value.
package stored

abstract class StoredValue(private val name: String) {
    fun getName(): String = name

    abstract fun getValue(): Any
}
