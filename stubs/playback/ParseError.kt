// Stand-in for ExoPlayer's ParserException.
package playback

class ParseError(message: String?, cause: Throwable?) : java.io.IOException(message, cause) {
    companion object {
        @JvmStatic
        fun malformed(message: String?, cause: Throwable?) = ParseError(message, cause)
    }
}
