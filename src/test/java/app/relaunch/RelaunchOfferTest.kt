/*
 * Checks the relaunch offer's countdown text and its finish, and that RelaunchDialogCallbacks
 * either runs a given ValueProvider or records a dismissal in a RelaunchState.
 */
package app.relaunch

import android.os.Looper
import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import functions.ValueProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RelaunchOfferTest {
    @Test
    fun countdownShowsTimeLeftAndFinishesTheOffer() {
        val activity = Robolectric.buildActivity(RelaunchPremiumActivity::class.java).setup().get()
        // After two seconds of main-looper time the text is checked only down to the tens of
        // seconds, so the assertion holds whatever the last digit is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.h!!.text.toString().startsWith("23:59:5"))

        // A timer made directly on the same activity, so its ticks and its finish act on that
        // activity.
        val timer = RelaunchCountDownTimer(1000L, activity)
        // Hours wrap at 24: 25 h 1 min 1 s shows 01:01:01.
        timer.onTick(90_061_000L)
        assertEquals("01:01:01", activity.h!!.text.toString())
        timer.onFinish()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dialogCallbacksRunTheActionOrMarkDismissed() {
        var ran = 0
        val state = RelaunchState()
        val callbacks = RelaunchDialogCallbacks(object : ValueProvider {
            // ran++ hands back the old count as the provided value, so each call to the provider
            // adds one to ran.
            override fun invoke(): Any? = ran++
        }, state)
        callbacks.D()
        callbacks.E()
        assertEquals(2, ran)
        assertEquals(false, state.dismissed)
        callbacks.F()
        assertEquals(2, ran)
        assertTrue(state.dismissed)
    }
}
