// Stand-in for DivKit's JSON parsing types: ParsingException (e_2, reason c), its reasons (f_2)
// and the parsing environment (c_2) that carries the error logger.
package Q7

enum class f_2 {
    MISSING_VARIABLE,
    INVALID_VALUE,
    TYPE_MISMATCH,
}

class e_2(@JvmField val c: f_2, message: String) : RuntimeException(message)

open class c_2(@JvmField val logger: C7.b_2)
