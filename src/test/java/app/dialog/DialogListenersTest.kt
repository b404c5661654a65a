/*
 * Tests the small dialog listeners on the main looper of a started activity. CountdownRunnable and
 * DismissListener share a handler and a runnable through Ref holders, so dismissing can remove the
 * tick that the countdown posted. OkClickListener trims its input and refuses blank text with a
 * toast. DismissingSpan runs its action before dismissing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.jalleria.videophoto.R
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogListenersTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun countdownTicksEverySecondThenDismissesAndFinishes() {
        val dialog = Dialog(activity).apply { show() }
        val label = TextView(activity)
        var finished = 0
        // The handler and runnable sit in Ref holders so the runnable can repost itself, and a
        // dismiss listener can cancel it through the same references.
        val handler = Ref.ObjectRef<Handler?>().apply { element = Handler(Looper.getMainLooper()) }
        val runnable = Ref.ObjectRef<Runnable?>()
        // Starting from 2, each run decrements the count and shows it. The first run shows 1; the
        // next shows 0, dismisses the dialog and calls finish once.
        runnable.element = CountdownRunnable(Ref.IntRef().apply { element = 2 }, label, activity, dialog, { finished++ }, handler, runnable)

        // The first tick runs directly, and the next is posted for one second later.
        runnable.element!!.run()
        assertEquals(activity.getString(R.string.vp_destruct_detect_message, 1), label.text.toString())
        assertTrue(dialog.isShowing)
        // Advancing the looper by one second runs the posted tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(activity.getString(R.string.vp_destruct_detect_message, 0), label.text.toString())
        assertFalse(dialog.isShowing)
        assertEquals(1, finished)
    }

    @Test
    fun dismissDropsThePendingTick() {
        var ran = 0
        val handler = Ref.ObjectRef<Handler?>().apply { element = Handler(Looper.getMainLooper()) }
        val runnable = Ref.ObjectRef<Runnable?>().apply { element = Runnable { ran++ } }
        // A tick pending for one second, which dismissing must remove.
        handler.element!!.postDelayed(runnable.element!!, 1000)
        val dialog = Dialog(activity).apply { setOnDismissListener(DismissListener(0, handler, runnable)); show() }
        dialog.dismiss()
        // Two seconds passes the tick's time, so a count of zero shows that dismissing removed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, ran)
    }

    @Test
    fun okPassesTrimmedInputAndRejectsBlank() {
        val dialog = Dialog(activity).apply { show() }
        val input = AppCompatEditText(activity)
        val received = ArrayList<String>()
        val ok = OkClickListener(dialog, input, { _, text -> received.add(text) }, activity)

        // Text made only of spaces counts as blank after trimming. It shows the toast and does not
        // call the callback.
        input.setText("   ")
        ok.invoke(null)
        assertEquals(activity.getString(R.string.vp_please_not_leave_blank), ShadowToast.getTextOfLatestToast())
        input.setText("  Trip  ")
        ok.invoke(null)
        // Only the trimmed text was passed on, and the blank attempt added nothing.
        assertEquals(listOf("Trip"), received)
    }

    @Test
    fun linkRunsItsActionThenDismissesTheDialog() {
        val dialog = Dialog(activity).apply { show() }
        var ran = 0
        DismissingSpan({ ran++ }, dialog, activity).onClick(TextView(activity))
        assertEquals(1, ran)
        assertFalse(dialog.isShowing)
    }
}
