// Stand-ins for DivKit's Expression and ExpressionResolver interface: a constant, or a variable
// read from the resolver.
package expressions

interface Resolver {
    fun resolve(name: String): Any?
}

open class ValueExpression(private val constant: Any? = null, private val variable: String? = null) {
    fun evaluate(resolver: Resolver): Any? = if (variable != null) resolver.resolve(variable) else constant
}
