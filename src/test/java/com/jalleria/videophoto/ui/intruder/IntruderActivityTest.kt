package com.jalleria.videophoto.ui.intruder

import android.Manifest
import android.os.Looper
import android.view.View
import app.entity.IntruderEntity
import app.intruder.DetailViewHolder
import app.intruder.ImageViewHolder
import com.jalleria.videophoto.data.AppDatabase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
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

@RunWith(RobolectricTestRunner::class)
class IntruderActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun saveIntruder(name: String, at: Long) = Single.fromCallable {
        DataManager(app).intruderDao.insert(IntruderEntity().apply { filePath = "/x/$name"; fileName = name; createdAt = at })
    }.subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun galleryShowsPhotoRowsAndSelectsByLongPress() {
        saveIntruder("a.jpg", 1000)
        saveIntruder("b.jpg", 2000)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(IntruderActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 5000
        while (activity.intruderList.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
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
