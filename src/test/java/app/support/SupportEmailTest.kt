/*
 * Starts ContactSupportActivity with a support address and subject in its extras, types a message
 * and presses send. It then checks the mail intent that comes out and that the activity closes.
 * The typed message, the extras and the app details read from the manifest all end up in one
 * ACTION_SENDTO intent.
 */
package app.support

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity
import com.jalleria.videophoto.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportEmailTest {
    @Test
    fun sendsTheMessageWithTheAppDetailsToSupportAndCloses() {
        val start = Intent(RuntimeEnvironment.getApplication(), ContactSupportActivity::class.java)
            .putExtra(ContactSupportActivity.EXTRA_EMAIL, "support@example.com")
            .putExtra(ContactSupportActivity.EXTRA_SUBJECT, "Help")
        // setup() runs the activity up to resumed, so its views exist before the message is typed.
        val activity = Robolectric.buildActivity(ContactSupportActivity::class.java, start).setup().get()
        (activity.e.value as EditText).setText("The vault does not open")

        activity.findViewById<View>(R.id.btnSupportSend).performClick()
        // Lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // A mailto: URI with no address in it, so the recipients come from EXTRA_EMAIL alone.
        assertEquals("mailto:", intent.dataString)
        assertArrayEquals(arrayOf("support@example.com"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Help", intent.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message the user typed comes first in the body, and the app details follow it.
        assertTrue(text.startsWith("The vault does not open"))
        // the details name the app and its version from the manifest
        assertTrue(text.contains("Calculator 1.0 (${activity.packageName})"))
        assertTrue(activity.isFinishing)
    }
}
