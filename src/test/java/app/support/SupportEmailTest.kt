package app.support

import android.content.Intent
import android.widget.EditText
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportEmailTest {
    @Test
    fun sendsTheMessageWithTheAppDetailsToSupportAndCloses() {
        val activity = Robolectric.buildActivity(ContactSupportActivity::class.java).setup().get()
        (activity.e.value as EditText).setText("The vault does not open")

        runBlocking { sendSupportEmail(activity, "support@example.com", "Help") }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        assertArrayEquals(arrayOf("support@example.com"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Help", intent.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("The vault does not open"))
        assertTrue(text.contains(activity.packageName))
        assertTrue(activity.isFinishing)
    }
}
