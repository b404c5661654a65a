/*
 * Checks the dialog click actions. DialogButtonAction dismisses the dialog and runs its listener,
 * while DismissDialogAction only dismisses. In mode 0 the listener runs only while the dialog is
 * showing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogButtonActionTest {

    @Test
    fun okDismissesThenRunsTheListenerOnceAndCancelOnlyDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ran = 0
        val dialog = Dialog(activity).apply { show() }

        // invoke receives the clicked view, and null is passed for it. The dialog is dismissed and
        // the listener runs once.
        DialogButtonAction(dialog, { ran++ }, 0).invoke(null)
        assertFalse(dialog.isShowing)
        assertEquals(1, ran)
        // A second click on a dismissed dialog does nothing, except in mode 2.
        DialogButtonAction(dialog, { ran++ }, 0).invoke(null)
        assertEquals(1, ran)
        DialogButtonAction(dialog, { ran++ }, 2).invoke(null)
        assertEquals(2, ran)

        val cancelled = Dialog(activity).apply { show() }
        // In mode 2 the cancel action dismisses the dialog, and it has no listener to run.
        DismissDialogAction(cancelled, 2).invoke(null)
        assertFalse(cancelled.isShowing)
    }
}
