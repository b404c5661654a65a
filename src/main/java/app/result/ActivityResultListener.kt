/*
 * Takes the result as Any?, so each implementation must check or cast what it receives.
 */
package app.result

/** The app's callback for a launched activity's result (an ActivityResult, or a permission map). */
interface ActivityResultListener {
    fun onActivityResult(o: Any?)
}
