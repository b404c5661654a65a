package handlers

import android.util.Log

/** Error path of a background load: the error is logged, the screen stays as it is. */
class ErrorAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        Log.e("ErrorAction", "load failed ($kind)", p1 as Throwable)
        return Unit
    }
}
