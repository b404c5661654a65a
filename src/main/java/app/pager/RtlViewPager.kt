/*
 * Keeps page indices in reading order. In RTL layouts with an adapter, getCurrentItem,
 * setCurrentItem and scrollToItem convert with n - i - 1, which undoes itself: setting item 0 of 5
 * stores 4, and reading it back returns 0. Page-change listeners are registered through wrappers
 * that apply the same mirroring to callbacks.
 */
package app.pager

import android.content.Context
import app.compat.ViewUtils
import app.widget.PageChangeListener
import app.widget.PagerView
import java.util.ArrayList
import java.util.HashMap

// Pager view that supports RTL
abstract class RtlViewPager(context: Context) : PagerView(context) {

    /**
     * Maps each caller's listener to its wrapper, so removal can find the wrapper actually held in
     * the list. Adding the same listener twice replaces its entry, which leaves only the newer
     * wrapper removable.
     */
    val listenerWrappers = HashMap<PageChangeListener, RtlPageListener>()

    final override fun addOnPageChangeListener(listener: PageChangeListener) {
        val wrapper = RtlPageListener(this, listener).also {
            listenerWrappers[listener] = it
        }
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = ArrayList()
        }

        mOnPageChangeListeners.add(wrapper)
    }

    override fun removeOnPageChangeListener(listener: PageChangeListener) {
        listenerWrappers.remove(listener)?.let { super.removeOnPageChangeListener(it) }
    }

    override fun getCurrentItem(): Int {
        val position = super.getCurrentItem()
        val adapter = adapter
        return if (adapter != null && ViewUtils.isRtl(this)) adapter.count - position - 1 else position
    }


    override fun setCurrentItem(item: Int) {
        val adapterItem = if (adapter != null && ViewUtils.isRtl(this))
                adapter!!.count - item - 1
        else
            item
        super.setCurrentItem(adapterItem)
    }

    final override fun scrollToItem(item: Int) {
        var adapterItem = item
        val adapter = adapter
        if (adapter != null && ViewUtils.isRtl(this)) {
            adapterItem = adapter.count - adapterItem - 1
        }
        // Smooth scrolling is switched off before the internal setter jumps to the mirrored index.
        smoothScrollEnabled = false
        setCurrentItemInternal(adapterItem, 0, true, false)
    }
}
