package com.jalleria.videophoto.ui.intruder

import android.Manifest
import android.os.Looper
import app.entity.IntruderEntity
import app.intruder.IntruderItemListener
import com.jalleria.videophoto.data.AppDatabase
import com.jalleria.videophoto.ui.slider.SliderActivity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import managers.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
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

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    @Test
    fun openSelectAllAndDeleteIntruderPhotos() {
        listOf("a.jpg" to 1000L, "b.jpg" to 2000L).forEach { (name, at) ->
            Single.fromCallable { DataManager(app).intruderDao.insert(IntruderEntity().apply { filePath = "/x/$name"; fileName = name; createdAt = at }) }
                .subscribeOn(Schedulers.io()).blockingGet()
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(IntruderActivity::class.java).setup().get()
        idleUntil { activity.intruderList.size == 2 }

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
        idleUntil { activity.intruderList.isEmpty() }
        assertTrue(activity.intruderList.isEmpty())
        assertEquals(android.view.View.VISIBLE, activity.lblNoData.visibility)
        val left = Single.fromCallable { DataManager(app).intruderDao.getAll() }.subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(left.isEmpty())
    }
}
