/*
 * Casts its argument to Throwable; any other argument makes the cast throw.
 */
package app.logging

/** The error end of a background task whose failure only needs logging; kind names the caller. */
class ErrorHandler(val kind: Int) : (Any?) -> Unit {
    override fun invoke(error: Any?) = (error as Throwable).printStackTrace()
}
