// Stand-in for DivKit's variable declaration observer.
package watchers

fun interface VariableWatcher {
    fun onDeclared(variable: values.StoredVariable)
}
