// Stand-in for DivKit's ParsingErrorLogger: told of each field that could not be parsed.
package com.yandex.div.json

fun interface ParsingErrorLogger {
    fun logError(error: ParsingException)
}
