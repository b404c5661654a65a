/*
 * Logs a failed background load under the kind it was built with.
 */
package handlers

import android.util.Log

/** Error path of a background load: the error is logged, the screen stays as it is. */
class ErrorAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        // The argument must be a Throwable; anything else makes the cast throw.
        Log.e("ErrorAction", "load failed ($kind)", error as Throwable)
        return Unit
    }
}
