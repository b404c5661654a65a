// Stand-in for DivKit's JSON parsing types: ParsingException (with its reason), its reasons
// (ParsingExceptionReason) and the parsing environment (ParsingEnvironment) that carries the error
// logger.
package com.yandex.div.json

enum class ParsingExceptionReason {
    MISSING_VARIABLE,
    INVALID_VALUE,
    TYPE_MISMATCH,
}

class ParsingException(@JvmField val reason: ParsingExceptionReason, message: String) : RuntimeException(message)

open class ParsingEnvironment(@JvmField val logger: ParsingErrorLogger)
