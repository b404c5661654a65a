// Stand-in for DivKit's ExpressionResolver: resolves the variables that div expressions name.
package expressions

open class ExpressionResolver(val variables: Map<String, Any?> = emptyMap()) : Resolver {
    fun get(name: String): Any? = variables[name]

    override fun resolve(name: String): Any? = get(name)
}
