// Stand-in for DivKit's DivPagerViewHolder: holds one pager page (its layout, the div shown in it,
// and what creates and binds the page's view).
package div.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import div.binding.ActionBinder
import div.binding.BindingContext
import div.binding.StateHolder
import div.model.Div
import div.state.StatePath
import div.view.DivBinder
import div.view.DivViewCreator

internal class DivPagerViewHolder(
    bindingContext: BindingContext,
    val pageLayout: ViewGroup,
    val actionBinder: ActionBinder,
    val stateHolder: StateHolder,
    val path: StatePath,
    val shouldReuse: Boolean,
) : RecyclerView.ViewHolder(pageLayout) {
    var oldDiv: Div? = null
    val viewCreator = DivViewCreator(bindingContext.divView.context)
    val divBinder = DivBinder()
    val markSelectedPosition = true
}
