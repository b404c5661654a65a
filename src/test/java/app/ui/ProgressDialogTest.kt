/*
 * Shows OnboardPresenter's progress dialog and lets the main looper's clock run past 1000 ms. It
 * then checks that the PercentageView inside the dialog has counted up to 100 and that
 * hideProgress closes the dialog.
 */
package app.ui

import android.app.Activity
import android.view.ViewGroup
import app.lists.OnboardPresenter
import com.jalleria.videophoto.widget.PercentageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProgressDialogTest {

    @Test
    fun theProgressDialogCountsThePercentageUpAndHides() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = OnboardPresenter(activity)

        presenter.showProgress(1000)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val percentage = find(dialog.window!!.decorView)!!
        // The clock runs 1100 ms, past the 1000 passed to showProgress, so the count has reached
        // its end.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals(100, percentage.currentValue)
        // 100 percent of a full circle is a 360 degree sweep.
        assertEquals(360f, percentage.currentSweep)

        presenter.hideProgress()
        assertFalse(dialog.isShowing)
    }

    /**
     * Searches the dialog's view tree depth first for the first PercentageView, and gives null
     * when there is none.
     */
    private fun find(view: android.view.View): PercentageView? =
        view as? PercentageView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
