/*
 * Puts an RtlViewPager with five blank pages into a right-to-left layout and records what it
 * reports to page change listeners, checking that positions come in reading order. The Recorder
 * keeps every selection and scroll callback. The test clears its lists before each step, so each
 * assertion sees only that step's calls.
 */
package app.pager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RtlViewPagerTest {

    /**
     * isViewFromObject matches by identity because instantiateItem returns the page view itself as
     * the page's key.
     */
    private class Pages : PagerAdapter() {
        override fun getCount() = 5
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            View(container.context).also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    private class Recorder : ViewPager.SimpleOnPageChangeListener() {
        val selected = mutableListOf<Int>()
        val scrolled = mutableListOf<Triple<Int, Float, Int>>()
        override fun onPageSelected(position: Int) { selected += position }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrolled += Triple(position, positionOffset, positionOffsetPixels)
        }
    }

    @Test
    fun rtlPagerReportsPagesInReadingOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = object : RtlViewPager(activity) {}
        pager.layoutDirection = View.LAYOUT_DIRECTION_RTL
        pager.adapter = Pages()
        val recorder = Recorder()
        pager.addOnPageChangeListener(recorder)
        // The page is chosen before the pager is laid out, and after layout the pager still
        // reports page 1 with a single selection.
        pager.setCurrentItem(1)
        activity.setContentView(pager, ViewGroup.LayoutParams(1000, 500))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, pager.currentItem)
        assertEquals(listOf(1), recorder.selected)

        recorder.scrolled.clear()
        pager.beginFakeDrag()
        // In the 1000 px wide pager, a 300 px drag to the left from page 1 moves 0.3 of a page
        // back in reading order: 1 - 0.3 = 0.7, reported as page 0 with offset 0.7 and 0.7 × 1000
        // = 700 px.
        pager.fakeDragBy(-300f)
        val (position, offset, pixels) = recorder.scrolled.last()
        assertEquals(listOf(0, 700), listOf(position, pixels))
        assertEquals(0.7f, offset, 0.001f)
        pager.endFakeDrag()

        recorder.selected.clear()
        pager.removeOnPageChangeListener(recorder)
        // With the recorder removed, scrollToItem still moves the pager to the last page.
        pager.scrollToItem(4)
        assertEquals(4, pager.currentItem)
        assertEquals(emptyList<Int>(), recorder.selected)
    }
}
