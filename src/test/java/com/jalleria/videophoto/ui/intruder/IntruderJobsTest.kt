package com.jalleria.videophoto.ui.intruder

import android.Manifest
import android.os.Looper
import android.view.View
import app.core.LazyUtils
import app.entity.IntruderEntity
import app.intruder.DetailViewHolder
import app.intruder.ImageViewHolder
import app.intruder.IntruderItemListener
import app.off
import app.settle
import com.jalleria.videophoto.data.AppDatabase
import com.jalleria.videophoto.ui.slider.SliderActivity
import managers.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class IntruderJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** Two intruder records (a.jpg, then b.jpg), and the gallery started with storage access once both show. */
    private fun galleryOfTwo(): IntruderActivity {
        listOf("a.jpg" to 1000L, "b.jpg" to 2000L).forEach { (name, at) ->
            off { DataManager(app).intruderDao.insert(IntruderEntity().apply { filePath = "/x/$name"; fileName = name; createdAt = at }) }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(IntruderActivity::class.java).setup().get()
        settle { activity.intruderList.size == 2 }
        return activity
    }

    @Test
    fun intruderListLoadsRecordsNewestFirstOrShowsTheEmptyStateWithoutAccess() {
        LazyUtils.app().settings().hasNewIntruder = true
        val activity = galleryOfTwo()
        assertEquals(listOf("b.jpg", "a.jpg"), activity.intruderList.map { it.fileName })
        assertEquals(View.VISIBLE, activity.rclIntruder.visibility)
        assertEquals(View.GONE, activity.lblNoData.visibility)
        assertEquals(2, activity.intruderAdapter.itemCount)
        assertFalse(LazyUtils.app().settings().hasNewIntruder)

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val denied = Robolectric.buildActivity(IntruderActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(denied.intruderList.isEmpty())
        assertEquals(View.VISIBLE, denied.lblNoData.visibility)
    }

    @Test
    fun openSelectAllAndDeleteIntruderPhotos() {
        val activity = galleryOfTwo()

        // open: the slider shows the intruder photos from the clicked one
        activity.intruderAdapter.onItemClick(activity.intruders()[1])
        val slider = shadowOf(activity).nextStartedActivity
        assertEquals(SliderActivity::class.java.name, slider.component!!.className)
        assertEquals(3, slider.getIntExtra("slider_type", 0))
        assertEquals(1, slider.getIntExtra("position", -1))

        // select all: the first press starts the selection, the second selects every photo
        IntruderItemListener(activity, 3).invoke(activity.btnSelectAll)
        IntruderItemListener(activity, 3).invoke(activity.btnSelectAll)
        assertTrue(activity.intruders().all { it.selected })

        // delete: confirmed in the dialog, the records go and the empty label shows
        IntruderItemListener(activity, 4).invoke(activity.btnDelete)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(com.jalleria.videophoto.R.id.yes_textview).performClick()
        settle { activity.intruderList.isEmpty() }
        assertTrue(activity.intruderList.isEmpty())
        assertEquals(android.view.View.VISIBLE, activity.lblNoData.visibility)
        val left = off { DataManager(app).intruderDao.getAll() }
        assertTrue(left.isEmpty())
    }

    @Test
    fun galleryShowsPhotoRowsAndSelectsByLongPress() {
        val activity = galleryOfTwo()
        val rcl = activity.rclIntruder
        rcl.measure(1080, 1920); rcl.layout(0, 0, 1080, 1920)
        // the grid: one cell per photo, no check marks outside selection
        val cell = rcl.findViewHolderForAdapterPosition(0) as ImageViewHolder
        assertEquals(2, rcl.childCount)
        assertEquals(View.GONE, cell.checkIv.visibility)

        // a long press selects the photo and starts the selection: the bar shows the count and delete
        val adapter = activity.intruderAdapter
        adapter.handleLongClick(activity.intruders()[1], 1, adapter.longClickCallback)
        rcl.measure(1080, 1920); rcl.layout(0, 0, 1080, 1920)
        assertTrue(adapter.isSelectionMode())
        assertEquals(listOf(false, true), activity.intruders().map { it.selected })
        assertEquals("1", activity.lblSelected.text.toString())
        assertEquals(View.VISIBLE, activity.btnDelete.visibility)
        assertEquals(View.VISIBLE, (rcl.findViewHolderForAdapterPosition(1) as ImageViewHolder).checkIv.visibility)

        // the list form shows each photo's name and date; back leaves the selection
        adapter.isGrid = false
        adapter.notifyDataSetChanged()
        rcl.measure(1080, 1920); rcl.layout(0, 0, 1080, 1920)
        val row = rcl.findViewHolderForAdapterPosition(0) as DetailViewHolder
        assertEquals(activity.intruders()[0].fileName, row.titleTv.text.toString())
        assertTrue(row.dateTv.text.isNotEmpty())
        activity.onBackPressed()
        assertFalse(adapter.isSelectionMode())
        assertTrue(activity.intruders().none { it.selected })
        assertEquals(View.GONE, activity.btnDelete.visibility)
    }
}
