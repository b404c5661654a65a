// Stand-in for DivKit's initializer check: makes sure a lazily made component exists.
package core

object Initializers {
    @JvmStatic
    fun ensure(component: Any?) = requireNotNull(component) { "component not initialized" }
}
