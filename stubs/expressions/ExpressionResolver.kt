// Stand-in for DivKit's ExpressionResolver: resolves the variables that div expressions name.
package expressions

open class ExpressionResolver(val variables: Map<String, Any?> = emptyMap()) {
    fun get(name: String): Any? = variables[name]
}
