/*
 * Passes a loaded intruder list to the screen by casting both the screen and the result.
 */
package ext

import app.model.IntruderModel
import intruder.IntruderView

/** Hands a loaded result to the screen: kind 2 is the intruder list. */
class ViewAction(private val view: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * The view must be an IntruderView, otherwise the cast throws. The list cast is unchecked, so
     * its element types are not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? {
        (view as IntruderView).showIntruders(result as List<IntruderModel>)
        return Unit
    }
}
