// Stand-in for DivKit's in-place rebind of a page: a page whose root view already shows this very
// div is kept as it is.
package div.pager

import android.view.ViewGroup
import div.model.Div
import div.view.DivFrameView
import divview.DivView

internal fun tryRebindPlainContainer(pageLayout: ViewGroup, divView: DivView, div: Div): Boolean {
    val root = pageLayout.getChildAt(0) as? DivFrameView ?: return false
    return root.div === div && root.bindingContext?.divView === divView
}
