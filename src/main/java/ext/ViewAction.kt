package ext

import app.model.IntruderModel
import intruder.IntruderView

/** Hands a loaded result to the screen: kind 2 is the intruder list. */
class ViewAction(private val view: Any, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        (view as IntruderView).showIntruders(p1 as List<IntruderModel>)
        return Unit
    }
}
