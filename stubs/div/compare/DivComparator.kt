// Stand-in for DivKit's DivComparator: an old div's view can be rebound to a new div of the same
// type and id.
package div.compare

import div.model.Div
import expressions.ExpressionResolver

object DivComparator {
    fun canReuseView(old: Div, new: Div, oldResolver: ExpressionResolver, newResolver: ExpressionResolver): Boolean =
        old.type == new.type && old.id == new.id
}
