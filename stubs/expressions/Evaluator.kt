// Stand-in for DivKit's expression evaluator: evaluates a value against the variables it holds.
package expressions

class Evaluator(val variables: MutableMap<String, Any?> = mutableMapOf()) {
    fun evaluate(name: String): Any? = variables[name]
}
