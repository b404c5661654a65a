/*
 * Drives the settings screen under Robolectric and checks what its rows, dialogs and permission
 * prompt leave behind: saved app settings, preferences, launcher component states, started
 * activities, deleted files and database rows. Each test builds a fresh screen through settings(),
 * which records the controller so tearDown can take down any screen still alive. tearDown then
 * closes and clears the shared database instance, so nothing opened by one test is reused by the
 * next. Timed behavior is driven by advancing the main looper by hand. Background results are
 * awaited with settle, which is given the condition the following assertions rely on.
 */
package com.jalleria.videophoto.ui.settings

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.off
import app.settle
import app.settings.SettingsLazyInit
import app.util.AppHelper
import app.dialog.DialogHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.data.AppDatabase
import com.jalleria.videophoto.ui.disguise.DisguiseSix
import com.jalleria.videophoto.ui.disguise.DisguiseZero
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity
import config.DatabaseOptions
import config.StorageConfig
import entity.FileRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * A getter rather than a stored value, so each read fetches the current test application cast
     * to MyApplication, not one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    // screens this test starts; destroyed after it, so their event subscriptions end with the test
    private val started = ArrayList<org.robolectric.android.controller.ActivityController<SettingsActivity>>()

    /**
     * Robolectric's setup() takes the activity through create, start and resume before it is
     * returned, so its views and click listeners are in place for the test.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().also { started += it }

    @After
    fun tearDown() {
        // Screens already destroyed are skipped; the rest go through pause, stop and destroy in
        // lifecycle order.
        started.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // Closing and nulling the singleton makes the next getInstance open a new database instead
        // of reusing this test's one.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun allowingTheCameraSavesTheIntruderSettingOn() {
        val a = settings().get()
        val switch = a.findViewById<SwitchMaterial>(R.id.btnSwitch)
        // Turning the switch on only asks for the camera permission; the assertion below shows the
        // setting stays off until the answer arrives.
        switch.isChecked = true
        assertFalse(app.appSettings.isCameraEnabled)
        // the user allows the camera in the prompt
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The grant is also recorded on the shadow application, so a later permission check agrees
        // with the result passed next.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The result carries the same request code and permissions the screen asked with, so the
        // screen can match it to its own request.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(switch.isChecked)
        assertTrue(app.appSettings.isCameraEnabled)
        // The settings are stored as JSON under app_settings_model; checking the raw string shows
        // the change reached the preferences, not only the in-memory object.
        assertTrue(app.preferences.getString("app_settings_model", "")!!.contains("\"isCameraEnabled\":true"))
    }

    @Test
    fun eachShownRowOpensWhatItNames() {
        val a = settings().get()
        // Clicks a row and returns the next started intent; nextStartedActivity also removes it
        // from the queue, so each tap sees only the intent its own click produced.
        fun tap(id: Int): Intent {
            a.findViewById<View>(id).performClick()
            return shadowOf(a).nextStartedActivity
        }
        assertEquals(StartLikeProActivity::class.java.name, tap(R.id.layoutRemoveAd).component!!.className)
        assertEquals(TipsActivity::class.java.name, tap(R.id.btnHelp).component!!.className)
        val contact = tap(R.id.btnContactUs)
        assertEquals(ContactSupportActivity::class.java.name, contact.component!!.className)
        assertEquals(app.getString(R.string.support_email), contact.getStringExtra(ContactSupportActivity.EXTRA_EMAIL))
        // Privacy policy and terms are opened by URL, carried as the intent's data rather than a
        // component.
        assertEquals(app.getString(R.string.privacyExchangeView), tap(R.id.btnPrivacyPolicy).dataString)
        assertEquals(app.getString(R.string.termsAndConditionsView), tap(R.id.btnTermCondition).dataString)
        // The share row starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND intent; its text
        // must contain the package name.
        val share = tap(R.id.btnShare).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))
        assertEquals(IntruderActivity::class.java.name, tap(R.id.btnIntruder).component!!.className)
        // a row whose action no code gives is not shown
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnFeedBack).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnControlActivity).visibility)
    }

    @Test
    fun theAppIconChoiceSwitchesTheLauncherAlias() {
        val a = settings().get()
        a.findViewById<View>(R.id.btnAppIcon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerDisguise)
        // A RecyclerView inside a test dialog has no layout pass of its own; measuring it and
        // laying it out in a 1000 by 3000 box creates the view holders, so position 6 exists to be
        // clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        // Picking an item does nothing yet; the alias switch happens only when yes is pressed.
        dialog.findViewById<View>(R.id.yes_textview).performClick()
        val pm = app.packageManager
        // Exactly one alias should end up enabled: DisguiseSix is on, DisguiseZero is off, and the
        // chosen class name is saved under disguise_class_name.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(ComponentName(app, DisguiseSix::class.java.name)))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(ComponentName(app, DisguiseZero::class.java.name)))
        assertEquals(DisguiseSix::class.java.name, app.preferences.getString("disguise_class_name", null))
    }

    @Test
    fun resetCountsDownBeforeItRunsAndCancelStopsIt() {
        val a = settings().get()
        a.findViewById<View>(R.id.btnResetData).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // The first yes does not reset; it turns the dialog into a countdown with a new message
        // and a yes label counting from 3.
        dialog.findViewById<View>(R.id.yes_textview).performClick()
        assertEquals(a.getString(R.string.this_course_requires_a_special_permission_to_open_an_app_outside_the_current_app_1),
            dialog.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(a.getString(R.string.permissionwill_grant_after_sec, 3), dialog.findViewById<TextView>(R.id.yes_textview).text.toString())
        // Cancel during the countdown: nothing is reset
        dialog.findViewById<View>(R.id.cancel_textview).performClick()
        // Idling five seconds, past the three-second countdown, shows that cancel stopped the
        // timer: no LoginActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(a).nextStartedActivity)

        a.findViewById<View>(R.id.btnResetData).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.yes_textview).performClick()
        // one tick a second: 2, 1, then at 0 the dialog closes and the reset runs
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // After two one-second ticks the label reads 1 (3, 2, 1), now built from
        // vp_destruct_detect_message instead of the first label's string.
        assertEquals(a.getString(R.string.vp_destruct_detect_message, 1), dialog.findViewById<TextView>(R.id.yes_textview).text.toString())
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
        // The reset runs only after the dialog closes, so the started activity may not be queued
        // yet when the dialog's state is checked.
        settle { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun resetLeavesNothingOfTheOldVault() {
        // Seed every kind of state the reset must clear: a vault file, a file in the database
        // directory, the locked packages list, a file row, the password, the open count and a
        // saved auth model.
        ShadowEnvironment.addExternalDir("sdcard")
        val copy = File(StorageConfig.vaultFolder).apply { mkdirs() }.resolve("a.jpg").apply { writeText("x") }
        File(DatabaseOptions.directory, "intruder.jpg").writeText("x")
        AppHelper.getLockedPackagesFile(app).writeText("com.a,")
        off { AppDatabase.getInstance(app).fileDao().insert(listOf(FileRecord().apply { name = "a.jpg"; mimeType = "image/jpeg" })) }
        app.authModel.password = "1234"
        app.appSettings.openCount = 5
        // commit() writes synchronously, so the value is in the preferences before the screen is
        // built.
        app.preferences.edit().putString("last_auth_model", "{\"password\":\"1234\"}").commit()
        val a = settings().get()

        // Runs the reset directly, without the countdown dialog; the assertions below check what
        // it removed and that it ends on the login screen.
        SettingsLazyInit(a, 27).invoke()
        settle { shadowOf(a).peekNextStartedActivity() != null }

        assertEquals(a.getString(R.string.vp_noti_reset_success), ShadowToast.getTextOfLatestToast())
        assertFalse(copy.exists())
        assertFalse(DatabaseOptions.directory.resolve("intruder.jpg").exists())
        // The locked packages list written above lives at locked_packages.txt in filesDir, and the
        // reset must delete the file itself.
        assertFalse(File(app.filesDir, "locked_packages.txt").exists())
        assertEquals(0, off { AppDatabase.getInstance(app).fileDao().findByMimeType("image/jpeg").blockingGet().size })
        assertFalse(app.preferences.contains("last_auth_model"))
        assertNull(app.authModel.password)
        assertEquals(0, app.appSettings.openCount)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLanguageRowOpensTheLanguageScreen() {
        val a = settings().get()
        a.findViewById<View>(R.id.btnLanguage).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component!!.className)
        // getBooleanExtra defaults to false here, so the assertion fails if the screen omits
        // opened_by_user.
        assertTrue(next.getBooleanExtra("opened_by_user", false))
    }

    @Test
    fun messageDialogShowsTitleMessageAndRunsOk() {
        val a = settings().get()
        var ok = 0
        // The listener counts calls, so the test can tell the ok action ran exactly once.
        DialogHelper.showMessageDialog(a, title = R.string.password_login, message = "Hello", listener = { ok++ })
        val d = ShadowDialog.getLatestDialog()
        assertEquals("Hello", d.findViewById<TextView>(R.id.message).text.toString())
        // A message dialog has only one button: cancel is hidden.
        assertEquals(View.GONE, d.findViewById<View>(R.id.cancel_textview).visibility)
        d.findViewById<View>(R.id.yes_textview).performClick()
        assertEquals(1, ok)
        assertFalse(d.isShowing)
    }
}
