// Stand-ins for DivKit's value validator and the source of the validated value.
package validation

interface ValueValidator {
    fun isValid(value: Any): Boolean
}

class ValueSource(var value: Any? = null)
