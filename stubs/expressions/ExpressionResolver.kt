// Stand-in for DivKit's ExpressionResolver: what a div's expressions are evaluated with; it
// resolves the variables they name (the pager and extension stand-ins only pass it along).
package expressions

open class ExpressionResolver(val variables: Map<String, Any?> = emptyMap()) : Resolver {
    fun get(name: String): Any? = variables[name]

    override fun resolve(name: String): Any? = get(name)
}
