/*
 * Robolectric tests for IntruderActivity, the gallery of intruder photos stored as IntruderEntity
 * rows. Helpers insert two records, fake the all-files access app-op and wait with settle for the
 * list to load. The tests then check the access request and its refusal, newest-first order,
 * opening SliderActivity at the tapped photo, selection by long press and select-all, the grid and
 * list forms, and deletion through a confirm dialog that also empties the dao. tearDown closes and
 * clears the AppDatabase singleton so no test reuses a database opened under an earlier test's
 * application.
 */
package com.jalleria.videophoto.ui.intruder

import android.app.Activity
import android.app.AppOpsManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.core.LazyUtils
import app.entity.IntruderEntity
import app.intruder.DetailViewHolder
import app.intruder.ImageViewHolder
import app.intruder.IntruderItemListener
import app.off
import app.settle
import com.jalleria.videophoto.R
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
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class IntruderJobsTest {
    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** All-files access, the storage check of the app (b_2.P) from API 30. */
    private fun allFilesAccess(mode: Int) {
        // Maps the uid to this package and adds an external dir, then sets the
        // MANAGE_EXTERNAL_STORAGE op: MODE_ALLOWED grants access, MODE_ERRORED refuses it.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    }

    /**
     * a.jpg gets createdAt 1000 and b.jpg 2000, so b.jpg is the newer photo.
     */
    private fun twoRecords() = listOf("a.jpg" to 1000L, "b.jpg" to 2000L).forEach { (name, at) ->
        off { DataManager(app).intruderDao.insert(IntruderEntity().apply { filePath = "/x/$name"; fileName = name; createdAt = at }) }
    }

    /** Two intruder records (a.jpg, then b.jpg), and the gallery started with all-files access once both show. */
    private fun galleryOfTwo(): IntruderActivity {
        twoRecords()
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        val activity = Robolectric.buildActivity(IntruderActivity::class.java).setup().get()
        settle { activity.intruderList.size == 2 }
        return activity
    }

    /**
     * Checks the title of the latest dialog, then presses its yes button.
     */
    private fun confirm(title: String) {
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(title, dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        dialog.findViewById<View>(R.id.yes_textview).performClick()
    }

    @Test
    fun galleryAsksForAllFilesAccessThenLoadsThePhotosNewestFirst() {
        twoRecords()
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        // Set to true first so the test can check that loading clears it.
        LazyUtils.app().settings().hasNewIntruder = true

        // without access the gallery opens the all-files access page; a refusal leaves the empty label
        val asking = Robolectric.buildActivity(IntruderActivity::class.java).setup().get()
        // With access refused, setup alone starts the all-files access page for a result.
        val page = shadowOf(asking).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.intent.action)
        // A canceled result while access is still refused leaves the list empty and shows
        // lblNoData.
        shadowOf(asking).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(asking.intruderList.isEmpty())
        assertEquals(View.VISIBLE, asking.lblNoData.visibility)

        // allowed there, the photos load (the read-storage permission is never granted on API 33+)
        val allowed = Robolectric.buildActivity(IntruderActivity::class.java).setup().get()
        // This second activity also asks on setup.
        val again = shadowOf(allowed).nextStartedActivityForResult
        // The op is switched to allowed before the result arrives, and the result is still
        // RESULT_CANCELED, so the recheck of access on return decides, not the result code.
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(allowed).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        settle { allowed.intruderList.size == 2 }
        // b.jpg (2000) comes before a.jpg (1000): newest first.
        assertEquals(listOf("b.jpg", "a.jpg"), allowed.intruderList.map { it.fileName })
        assertEquals(View.VISIBLE, allowed.rclIntruder.visibility)
        assertEquals(View.GONE, allowed.lblNoData.visibility)
        assertFalse(LazyUtils.app().settings().hasNewIntruder)
    }

    @Test
    fun aTappedPhotoOpensFullScreenAmongTheIntruderPhotos() {
        val activity = galleryOfTwo()
        // Index 1 in newest-first order is a.jpg.
        activity.intruderAdapter.onItemClick(activity.intruders()[1])
        val intent = shadowOf(activity).nextStartedActivity
        // The intent the gallery started is fed to a real SliderActivity.
        val slider = Robolectric.buildActivity(SliderActivity::class.java, intent).setup().get()
        settle { slider.images.size == 2 }
        assertEquals(listOf("b.jpg", "a.jpg"), slider.images.map { it.name })
        // The pager opens at index 1, the tapped photo, and the title shows a.jpg.
        assertEquals(1, slider.findViewById<ViewPager2>(R.id.vpSlider).currentItem)
        assertEquals("a.jpg", slider.findViewById<TextView>(R.id.tvSliderTitle).text.toString())
    }

    @Test
    fun theDeleteDialogAsksToDeleteTheSelectedPhotos() {
        val activity = galleryOfTwo()
        // select all: the first press starts the selection, the second selects every photo
        IntruderItemListener(activity, 3).invoke(activity.btnSelectAll)
        IntruderItemListener(activity, 3).invoke(activity.btnSelectAll)
        assertTrue(activity.intruders().all { it.selected })

        // The listener built with 4 on btnDelete opens the confirm dialog, whose title counts the
        // selection, here 2.
        IntruderItemListener(activity, 4).invoke(activity.btnDelete)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("The selected intruder photos are removed from this phone.", "Delete", "Cancel"),
            listOf(R.id.message, R.id.yes_textview, R.id.cancel_textview).map { dialog.findViewById<TextView>(it).text.toString() })
        confirm("Delete 2 photo(s)?")
        settle { activity.intruderList.isEmpty() }
        assertEquals(View.VISIBLE, activity.lblNoData.visibility)
        // The dao is empty too, so the rows left the database and not only the list.
        assertTrue(off { DataManager(app).intruderDao.getAll() }.isEmpty())
    }

    @Test
    fun afterADeleteTheSelectionEndsAndAListRowsButtonDeletesItsPhoto() {
        val activity = galleryOfTwo()
        val adapter = activity.intruderAdapter
        // A long press on index 0 (b.jpg) selects only that photo, so the dialog title counts 1.
        adapter.handleLongClick(activity.intruders()[0], 0, adapter.longClickCallback)
        activity.btnDelete.performClick()
        confirm("Delete 1 photo(s)?")
        settle { activity.intruderList.size == 1 }
        // After the delete the selection ends: the count label empties and the delete button
        // hides.
        assertFalse(adapter.isSelectionMode())
        assertEquals("", activity.lblSelected.text.toString())
        assertEquals(View.GONE, activity.btnDelete.visibility)

        // the list form: the row's delete button removes its photo
        activity.findViewById<View>(R.id.btnViewMode).performClick()
        val rcl = activity.rclIntruder
        // Measure and layout make the RecyclerView create its view holders; without them
        // findViewHolderForAdapterPosition finds nothing.
        rcl.measure(1080, 1920); rcl.layout(0, 0, 1080, 1920)
        (rcl.findViewHolderForAdapterPosition(0) as DetailViewHolder).actionIv.performClick()
        confirm("Delete 1 photo(s)?")
        settle { activity.intruderList.isEmpty() }
        assertEquals(listOf<Any>(), off { DataManager(app).intruderDao.getAll() })
    }

    @Test
    fun galleryShowsPhotoRowsAndSelectsByLongPress() {
        val activity = galleryOfTwo()
        val rcl = activity.rclIntruder
        rcl.measure(1080, 1920); rcl.layout(0, 0, 1080, 1920)
        // the grid: one cell per photo, no check marks outside selection
        val cell = rcl.findViewHolderForAdapterPosition(0) as ImageViewHolder
        // Two children, one cell per photo.
        assertEquals(2, rcl.childCount)
        assertEquals(View.GONE, cell.checkIv.visibility)

        // a long press selects the photo and starts the selection: the bar shows the count and delete
        val adapter = activity.intruderAdapter
        adapter.handleLongClick(activity.intruders()[1], 1, adapter.longClickCallback)
        // Laid out again so the rebound cell shows its check mark.
        rcl.measure(1080, 1920); rcl.layout(0, 0, 1080, 1920)
        assertTrue(adapter.isSelectionMode())
        assertEquals(listOf(false, true), activity.intruders().map { it.selected })
        // The label shows the selected count, 1.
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
        // Back while selecting clears every selection and hides delete.
        activity.onBackPressed()
        assertFalse(adapter.isSelectionMode())
        assertTrue(activity.intruders().none { it.selected })
        assertEquals(View.GONE, activity.btnDelete.visibility)
    }
}
