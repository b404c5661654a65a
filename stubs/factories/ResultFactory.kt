// Stand-in for a components factory that builds its component.
package factories

interface ResultFactory {
    fun createResult(): Any
}
