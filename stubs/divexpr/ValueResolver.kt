// Stand-ins for DivKit's ExpressionResolver and its expressions (a constant or a named variable).
package divexpr

open class ValueResolver(private val variables: Map<String, Any?> = emptyMap()) {
    fun get(name: String): Any? = variables[name]
}

class Expr(private val constant: Any? = null, private val variable: String? = null) {
    fun evaluate(resolver: ValueResolver): Any? = if (variable != null) resolver.get(variable) else constant
}
