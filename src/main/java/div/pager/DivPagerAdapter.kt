/*
 * Turns a list of DivItem entries into ViewPager2 pages, each hosted in a WrapContentContainer
 * owned by a DivPagerViewHolder. Binding first tries a plain-container rebind, then reuses the
 * page's current root view when DivComparator allows it, and only otherwise releases and recreates
 * the page content. With hasHeader set, insert and remove notifications are shifted by
 * ITEMS_BEFORE_COUNT and a range near the ends is refreshed too. translations, keyed by position,
 * together with orientation, offset pages along the scroll axis.
 */
package div.pager

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.jalleria.videophoto.R
import div.binding.ActionBinder
import div.binding.BindingContext
import div.binding.StateHolder
import div.builder.DivItem
import div.compare.DivComparator
import div.model.Div
import div.recycler.AdapterItemsList
import div.recycler.VisibleItemsAdapter
import div.release.ViewTreeRelease
import div.state.StatePath
import div.view.BindableView

internal class DivPagerAdapter(
    items: List<DivItem>,
    private val bindingContext: BindingContext,
    private val actionBinder: ActionBinder,
    private val translations: SparseArray<Float>,
    private val stateHolder: StateHolder,
    private val path: StatePath,
    private val shouldReuse: Boolean,
) : VisibleItemsAdapter<DivPagerViewHolder>(items) {

    var orientation: Int = 0

    /**
     * This AdapterItemsList, not the constructor list, is what getItemCount and onBindViewHolder
     * index into.
     */
    private val items = AdapterItemsList(this, 1)
    var hasHeader: Boolean = false

    override fun getItemCount(): Int = items.size

    override fun onItemInserted(index: Int) {
        if (!hasHeader) {
            notifyItemInserted(index)
        } else {
            // With a header, list index i is adapter position i + 2; for example, index 0 is
            // reported as position 2.
            notifyItemInserted(index + ITEMS_BEFORE_COUNT)
            notifyItemChangedAround(index)
        }
    }

    override fun onItemRemoved(index: Int) {
        if (!hasHeader) {
            notifyItemRemoved(index)
        } else {
            notifyItemRemoved(index + ITEMS_BEFORE_COUNT)
            notifyItemChangedAround(index)
        }
    }

    override fun onBindViewHolder(holder: DivPagerViewHolder, position: Int) {
        val item = items[position]
        val bindingContext = bindingContext.withResolver(item.resolver)
        val div = item.div

        if (tryRebindPlainContainer(holder.pageLayout, bindingContext.divView, div)) {
            holder.oldDiv = div
        } else {
            // Null means the previous root view cannot be reused for this div.
            var pagerView = getTopViewBySameDiv(holder, div, bindingContext)

            if (pagerView == null) {
                // Every old subtree goes to the release visitor before the views are dropped.
                for (child in holder.pageLayout.children) {
                    ViewTreeRelease.release(bindingContext.divView.releaseViewVisitor, child)
                }
                holder.pageLayout.removeAllViews()
                pagerView = holder.viewCreator.create(div, bindingContext.expressionResolver)
                holder.pageLayout.addView(pagerView)
            }

            if (holder.markSelectedPosition) {
                holder.pageLayout.setTag(R.id.div_page_layout_selected_position, position)
            }
            // oldDiv is updated before binding, so the next bind of this holder compares against
            // this div.
            holder.oldDiv = div
            holder.divBinder.bind(bindingContext, pagerView, div, holder.path)
        }

        // With no entry for this position, the holder keeps whatever translation it last had.
        translations.get(position)?.let {
            if (orientation == 0) {
                holder.itemView.translationX = it
            } else {
                holder.itemView.translationY = it
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DivPagerViewHolder {
        // Orientation is passed as a lambda, so the container reads the current value on each
        // measure rather than the value at creation.
        val view = WrapContentContainer(bindingContext.divView.context) { orientation }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return DivPagerViewHolder(
            bindingContext,
            view,
            actionBinder,
            stateHolder,
            path,
            shouldReuse
        )
    }

    /**
     * Returns the first child only when the holder has an oldDiv, the child is a BindableView with
     * a resolver, and canReuseView accepts old and new div; otherwise null.
     */
    private fun getTopViewBySameDiv(
        holder: DivPagerViewHolder,
        div: Div,
        bindingContext: BindingContext
    ): View? {
        val rootView = holder.pageLayout.getChildAt(0)

        return rootView?.takeIf { holder.oldDiv != null }?.let {
            val rootViewResolver = (it as? BindableView)?.bindingContext?.expressionResolver
            it.takeIf {
                rootViewResolver != null &&
                    DivComparator.canReuseView(holder.oldDiv!!, div, rootViewResolver, bindingContext.expressionResolver)
            }
        }
    }

    private fun notifyItemChangedAround(index: Int) {
        // With visibleItems.size 5: index 0 refreshes positions 5 and 6, index 1 refreshes 6,
        // index 5 refreshes 0 and 1, index 6 refreshes 1, and indices 2 to 4 refresh nothing.
        if (index in 0 until ITEMS_BEFORE_COUNT) {
            notifyItemRangeChanged(visibleItems.size + index, ITEMS_BEFORE_COUNT - index)
        } else if (index in visibleItems.size until visibleItems.size + ITEMS_BEFORE_COUNT) {
            notifyItemRangeChanged(index - visibleItems.size, visibleItems.size + ITEMS_BEFORE_COUNT - index)
        }
    }

    private companion object {
        const val ITEMS_BEFORE_COUNT = 2
    }
}
