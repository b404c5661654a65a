package app.logging

/** The error end of a background task whose failure only needs logging; kind names the caller. */
class ErrorHandler(val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = error.printStackTrace()
}
