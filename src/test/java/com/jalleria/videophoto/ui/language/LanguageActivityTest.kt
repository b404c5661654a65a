/*
 * Drives the language picker under Robolectric. Each test builds the screen with or without the
 * opened_by_user extra, reads its list rows, clicks one row by its title and presses the toolbar's
 * next button. It then checks the saved settings JSON, the preference flags, the RxBus event, the
 * next screen and the window setup. The helpers go in the order start, pick (which calls rows to
 * lay the list out), then confirm. tearDown closes and clears the shared database instance after
 * each test.
 */
package com.jalleria.videophoto.ui.language

import android.content.Intent
import android.os.Process
import android.os.Looper
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.settle
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.data.AppDatabase
import com.jalleria.videophoto.ui.main.HomeActivity
import helper.RxBus
import model.LanguageChangedEvent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    /**
     * A getter, so each use reads the application Robolectric holds for the running test instead
     * of one captured when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        // Clearing the static reference after closing keeps the next test from reaching the closed
        // database through it.
        AppDatabase.instance = null
    }

    private fun start(openedByUser: Boolean?): LanguageActivity {
        val intent = Intent(app, LanguageActivity::class.java)
        // A null argument leaves the extra out entirely, which is the first-run case; true or
        // false is put as a boolean extra.
        openedByUser?.let { intent.putExtra("opened_by_user", it) }
        // setup() runs create, start and resume; idling the main looper afterwards runs whatever
        // those callbacks posted before the list is read.
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun LanguageActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerLanguages)!!
        // RecyclerView only creates child views when laid out; the 1080 by 5000 box is tall enough
        // that every row, 24 in the user-opened list, becomes a child, so childCount matches the
        // item count.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvLanguage)!!.text.toString() }
    }

    private fun LanguageActivity.pick(title: String) {
        val list = findViewById<RecyclerView>(R.id.recyclerLanguages)!!
        // indexOf gives -1 for a title not shown, and getChildAt(-1) returns null, so a misspelled
        // title fails on the click below.
        val index = rows().indexOf(title)
        list.getChildAt(index).performClick()
    }

    private fun LanguageActivity.confirm() {
        // The next button sits in the action view of the toolbar's action_access menu item, not in
        // the layout, so it is reached through the menu.
        val item = findViewById<Toolbar>(R.id.toolbarLang)!!.menu.findItem(R.id.action_access)
        item.actionView!!.findViewById<android.view.View>(R.id.next_btn_language)!!.performClick()
        // Runs what the click posted: saving the choice, publishing the event and starting or
        // finishing screens.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstRunPicksLanguageSavesItAndOpensOnboarding() {
        // Subscribing with test() before the screen starts records every LanguageChangedEvent
        // published during the test; single() below fails on zero or two events.
        val events = RxBus.listen(LanguageChangedEvent::class.java).test()
        val activity = start(null)

        val rows = activity.rows()
        // Without the extra the list has 7 languages with English first; opened by the user it has
        // 24.
        assertEquals(7, rows.size)
        assertEquals("English", rows[0])

        activity.pick("Deutsch")
        activity.confirm()

        // Settings are kept as one JSON string under app_settings_model, with the language stored
        // as its code, de for Deutsch.
        val saved = JSONObject(app.preferences.getString("app_settings_model", null)!!)
        assertEquals("de", saved.getString("language"))
        assertTrue(app.preferences.getBoolean("language_status", false))
        assertEquals("change_language", events.values().single().action)
        assertEquals("com.jalleria.videophoto.ui.onboard.OnboardActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openedByUserShowsAllLanguagesAndStaysInSettings() {
        val activity = start(true)
        assertEquals(24, activity.rows().size)

        activity.pick("Français")
        activity.confirm()

        // said in the language just picked
        assertEquals("Langue enregistrée", ShadowToast.getTextOfLatestToast())
        assertEquals("fr", app.appSettings.language)
        // Opened from settings, the picker starts no screen and only finishes.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterDeutschIsPickedHomeSpeaksGerman() {
        val activity = start(true)
        activity.pick("Deutsch")
        activity.confirm()
        // The same storage setup HomeActivityTest uses before it builds home.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        ShadowEnvironment.addExternalDir("sdcard")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle(10) // home's first loads end before the database closes
        assertEquals("Fotos", home.get().findViewById<TextView>(R.id.lblPhotos).text)
        assertEquals("Gesperrte Apps", home.get().findViewById<TextView>(R.id.lblLockApps).text)
        home.pause().stop().destroy() // its language subscription ends with it
    }

    @Test
    fun screensUseTheSavedLanguageAndAreSecure() {
        // Set before the screen is built so it reads them while being created.
        app.appSettings.language = "de"
        app.appSettings.hideNavigationBar = true
        val activity = start(true)

        // The saved code reaches the screen's configuration, so its resources resolve in German.
        assertEquals("de", activity.resources.configuration.locales[0].language)
        // The FLAG_SECURE bit must be set in the window flags.
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        assertEquals(activity.getString(R.string.language), activity.supportActionBar!!.title)
        // hideNavigationBar set to true shows up as system bars that come back only on a swipe.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            activity.window.decorView.windowInsetsController!!.systemBarsBehavior)
    }
}
