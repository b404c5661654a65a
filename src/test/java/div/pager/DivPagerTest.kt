/*
 * Checks the pager adapter that binds div items into page holders, plus two pager helpers: a
 * container that sizes itself around its content and a listener that reports a pager's width. The
 * adapter is given the items, a binding context, an action binder, a sparse array of per-position
 * translations, a state holder and a state path. Binding a position builds a DivFrameView in the
 * holder's page layout. Rebinding a position reuses that view, and binding another position
 * replaces it and hands the old one to the div view's release visitor.
 */
package div.pager

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.jalleria.videophoto.R
import div.binding.ActionBinder
import div.binding.BindingContext
import div.binding.StateHolder
import div.builder.DivItem
import div.core.DivContext
import div.model.Div
import div.state.StatePath
import div.view.DivFrameView
import divview.DivView
import expressions.ExpressionResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DivPagerTest {
    private val context = DivContext(RuntimeEnvironment.getApplication())

    @Test
    fun pagesBindReuseAndKeepTheirOffset() {
        val resolver = ExpressionResolver()
        val divView = DivView(context)
        val items = listOf("a", "b", "c").map { DivItem(Div("text", it), resolver) }
        // Only position 1 has a stored offset; binding it applies 12f as the item view's
        // translationX.
        val translations = SparseArray<Float>().apply { put(1, 12f) }
        val adapter = DivPagerAdapter(items, BindingContext(divView, resolver), ActionBinder(), translations,
            StateHolder(), StatePath(listOf("0")), false)

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 1)
        val page = holder.pageLayout.getChildAt(0) as DivFrameView
        assertSame(items[1].div, page.div)
        assertEquals(12f, holder.itemView.translationX)
        // The bound position is kept as a tag on the page layout.
        assertEquals(1, holder.pageLayout.getTag(R.id.div_page_layout_selected_position))

        adapter.onBindViewHolder(holder, 1)
        assertSame(page, holder.pageLayout.getChildAt(0))
        adapter.onBindViewHolder(holder, 2)
        assertNotSame(page, holder.pageLayout.getChildAt(0))
        assertEquals(listOf<View>(page), divView.releaseViewVisitor.released)

        // With a header the adapter reports 7 positions for 3 items, and position 0 no longer
        // shows items[0] but items[1].
        adapter.hasHeader = true
        assertEquals(7, adapter.itemCount)
        adapter.onBindViewHolder(holder, 0)
        assertSame(items[1].div, (holder.pageLayout.getChildAt(0) as DivFrameView).div)
    }

    @Test
    fun pagesWrapTheirContentAndTheWidthIsReported() {
        val container = WrapContentContainer(context) { 0 }
        val child = View(context).apply { minimumHeight = 40 }
        container.addView(child, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The child is MATCH_PARENT wide and WRAP_CONTENT high with a minimum of 40; although the
        // height spec allows at most 10, the child measures 40, so the container does not cap its
        // content.
        container.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.AT_MOST))
        assertEquals(40, child.measuredHeight)

        val pager = ViewPager2(context)
        val widths = mutableListOf<Int>()
        // The listener reports on layout only when the width changes: 300, then 500; the last
        // layout changes only the height and adds nothing.
        ViewWidthListener(pager) { widths += it }
        pager.layout(0, 0, 300, 100)
        pager.layout(0, 0, 500, 100)
        pager.layout(0, 0, 500, 120)
        assertEquals(listOf(300, 500), widths)
    }
}
