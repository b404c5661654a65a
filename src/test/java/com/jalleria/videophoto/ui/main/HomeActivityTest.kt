/*
 * Starts the home screen under Robolectric and checks what it shows and where it leads. It covers
 * counts and recent files read from records put into the database, and launches of the app lock,
 * vault, settings, premium offers and choosers. It also checks the rating prompt schedule, the
 * all-files permission request before opening or sharing, and home's reaction to RxBus events.
 * Every controller built through startHome is kept in started so tearDown can destroy the ones
 * still alive, then empty FileProvider's cache, close and clear the shared database and reset the
 * purchased flag. allFilesAccess runs before a screen is started.
 */
package com.jalleria.videophoto.ui.main

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.home.actions.HomeViewProvider
import app.home.actions.VideoListCallback
import app.model.AuthModel
import app.model.MediaItem
import app.off
import app.settle
import app.util.AppHelper
import com.bumptech.glide.manager.d_2
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.data.AppDatabase
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import com.jalleria.videophoto.ui.settings.SettingsActivity
import config.StorageConfig
import entity.FileRecord
import helper.RxBus
import model.FileEvent
import model.LanguageChangedEvent
import app.dialog.PremiumConfigurator
import app.premium.PremiumHelper
import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    // screens this test starts; destroyed after it, so their event subscriptions end with the test
    private val started = ArrayList<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    /**
     * also adds the controller to started before it is returned, so a test that fails midway still
     * has its screen torn down.
     */
    private fun startHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().also { started += it }

    @After
    fun tearDown() {
        // Skips screens a test already destroyed itself.
        started.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // FileProvider keeps each authority's roots for the process; every test has new storage folders
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // Undoes the purchased flag that premiumOfferFromToolbarForUnpaidUsersAndSettingsOpens
        // sets to true, so later tests start as unpaid.
        d_2.j().h.purchased = false
    }

    private fun allFilesAccess(granted: Boolean) {
        // Maps the test uid to this package and adds an sdcard external folder, then sets
        // MANAGE_EXTERNAL_STORAGE for that uid and package; errored stands for a refusal.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName,
            if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        )
    }

    // Room refuses queries on the main thread, the test's thread.
    private fun insert(vararg records: FileRecord) {
        off { AppDatabase.getInstance(app).fileDao().insert(records.toList()) }
    }

    /**
     * Only name and mime type vary; the encrypted name is the name with enc_ in front, which is
     * what the opened file's Uri ends with in recentFilesShowOnHomeAndOpenTheFile.
     */
    private fun file(name: String, mime: String) = FileRecord().apply {
        this.name = name; mimeType = mime; encryptedName = "enc_$name"; originalFolder = "/sdcard/DCIM"; size = 10
    }

    private fun start(): HomeActivity {
        val activity = startHome().get()
        // Gives home's start-up loads time to end before the test reads its views.
        settle(10)
        return activity
    }

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Collects the message text of every dialog shown so far that has an R.id.message view;
     * mapNotNull drops the others. The list only grows during a test, so callers compare against a
     * size or prefix taken earlier.
     */
    private fun shownMessages() = ShadowDialog.getShownDialogs().mapNotNull {
        it.findViewById<TextView>(R.id.message)?.text?.toString()
    }

    @Test
    fun homeCountsPhotosVideosAndLockedApps() {
        allFilesAccess(true)
        // Two records are images, one a video and one a PDF that counts as neither, giving 2
        // photos and 1 video.
        insert(file("a.jpg", "image/jpeg"), file("b.png", "image/png"), file("c.mp4", "video/mp4"), file("d.pdf", "application/pdf"))
        // Comma separated with a trailing comma; tvFileCount must read 2, so the empty item after
        // the last comma is not counted.
        AppHelper.getLockedPackagesFile(app).writeText("com.a,com.b,")

        val home = startHome().get()
        // Waits for the photo count to read 2 instead of for a fixed number of steps.
        settle { home.text(R.id.lblPhotoCount) == "2" }

        assertEquals("2", home.text(R.id.lblPhotoCount))
        assertEquals("1", home.text(R.id.lblVideoCount))
        assertEquals("2", home.text(R.id.tvFileCount))
    }

    @Test
    fun recentFilesShowOnHomeAndOpenTheFile() {
        allFilesAccess(true)
        insert(file("a.jpg", "image/jpeg"), file("b.mp4", "video/mp4"))
        val home = startHome().get()
        val grid = home.findViewById<RecyclerView>(R.id.rclRecentFiles)
        // The adapter is set only once recent files are loaded; the grid is then laid out by hand
        // so its children exist.
        settle { grid.adapter != null }
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 2000)

        // b.mp4, inserted second, is listed first.
        assertEquals(listOf("b.mp4", "a.jpg"), home.adapter!!.files.map { it.name })
        assertEquals("b.mp4", grid.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        grid.getChildAt(0).findViewById<android.view.View>(R.id.image).performClick()
        // Clicking the image starts a chooser; the VIEW intent it wraps is read from EXTRA_INTENT.
        val chooser = shadowOf(home).nextStartedActivity
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The Uri points at the encrypted name under the .videophoto folder, not at the original
        // name.
        assertTrue(view.data.toString().endsWith("/.videophoto/enc_b.mp4"))
        // No not-found dialog means the file behind the record was found.
        assertFalse(shownMessages().contains(app.getString(R.string.no_file_found)))
    }

    @Test
    fun theDashboardOpensTheAppLockAndTheVaultAndEachResultRefreshesTheCounts() {
        allFilesAccess(true)
        val home = start()
        home.findViewById<android.view.View>(R.id.btnApps).performClick()
        val appLock = shadowOf(home).nextStartedActivity
        assertEquals(com.jalleria.videophoto.ui.applock.AppLockActivity::class.java.name, appLock.component!!.className)
        // Back from the app lock, the locked-app count is read again
        AppHelper.getLockedPackagesFile(app).writeText("com.a,")
        shadowOf(home).receiveResult(appLock, Activity.RESULT_OK, null)
        // Reads 1 after the result because the file now holds a single entry.
        assertEquals("1", home.text(R.id.tvFileCount))

        // Photos, videos and the lock folder open the vault's hidden files of a type; the add buttons its picker of that type
        val types = listOf(R.id.btnPhotos to "image true", R.id.btnVideos to "video true", R.id.tvLockFolder to "file true",
            R.id.btnAddPhotos to "image false", R.id.btnAddVideos to "video false").map { (id, type) ->
            home.findViewById<android.view.View>(id).performClick()
            // Each click's vault launch is reduced to "type hidden" and paired with the expected
            // string, and all five pairs are compared after the clicks; hidden defaults to false
            // when the extra is absent.
            val vault = shadowOf(home).nextStartedActivity
            assertEquals(com.jalleria.videophoto.ui.vault.VaultActivity::class.java.name, vault.component!!.className)
            vault.getStringExtra("type") + " " + vault.getBooleanExtra("hidden", false) to type
        }
        types.forEach { assertEquals(it.second, it.first) }
        // Back from hiding a photo, the photo count is read again
        insert(file("a.jpg", "image/jpeg"))
        // Even a cancelled result from the vault makes home count again, taking the photo count
        // from 0 to 1.
        shadowOf(home).receiveResult(Intent(home, com.jalleria.videophoto.ui.vault.VaultActivity::class.java), Activity.RESULT_CANCELED, null)
        settle { home.text(R.id.lblPhotoCount) == "1" }
        assertEquals("1", home.text(R.id.lblPhotoCount))
    }

    @Test
    fun ratingPromptOnLaunchesTwoSixTenAndFifteen() {
        allFilesAccess(false)
        // Each of 16 launches builds and destroys a new home; only dialogs shown since that launch
        // are looked at, and the launch counts when one has the rate_our_app title.
        val prompted = (1..16).filter {
            val before = ShadowDialog.getShownDialogs().size
            val controller = startHome()
            val shown = ShadowDialog.getShownDialogs().drop(before).any {
                it.findViewById<TextView>(R.id.dialog_title)?.text?.toString() == app.getString(R.string.rate_our_app)
            }
            controller.pause().stop().destroy()
            shown
        }
        // Launch numbers start at 1, matching openCount, which ends at 16 after 16 launches.
        assertEquals(listOf(2, 6, 10, 15), prompted)
        assertEquals(16, app.appSettings.openCount)
    }

    @Test
    fun theRelaunchOfferShowsWhenTheAppComesBackHome() {
        allFilesAccess(true)
        // Clears the premium helper singleton and configures it again so the test starts from a
        // fresh one.
        PremiumHelper.instance = null
        PremiumConfigurator.configure(app)
        val controller = startHome()
        settle(10)
        // The first start launches nothing.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // the user leaves the app and comes back to it
        controller.pause().stop()
        controller.restart().resume()
        // Only after the stop, restart and resume does home start the relaunch offer.
        assertEquals(RelaunchPremiumActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun premiumOfferFromToolbarForUnpaidUsersAndSettingsOpens() {
        allFilesAccess(false)
        val controller = startHome()
        val home = controller.get()
        settle(10)
        val menu = home.findViewById<Toolbar>(R.id.toolbarHome).menu
        assertTrue(menu.findItem(R.id.action_remove_ads).isVisible)
        // Exactly one remove-ads item, so preparing the menu does not add it twice.
        assertEquals(1, (0 until menu.size()).count { menu.getItem(it).itemId == R.id.action_remove_ads })
        // opening the overflow prepares the menu again
        home.findViewById<Toolbar>(R.id.toolbarHome).run { showOverflowMenu(); settle(10); hideOverflowMenu() }
        // After the overflow is shown and hidden the menu still has two items, remove-ads and
        // settings.
        assertEquals(2, menu.size())

        menu.performIdentifierAction(R.id.action_remove_ads, 0)
        assertEquals(StartLikeProActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        menu.performIdentifierAction(R.id.action_settings, 0)
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // once paid, the offer is hidden and a message replaces it
        d_2.j().h.purchased = true
        home.onOptionsItemSelected(menu.findItem(R.id.action_remove_ads))
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals(app.getString(R.string.purchase_already_done), ShadowToast.getTextOfLatestToast())
        // The remove-ads item's visibility is checked only after this pause and resume.
        controller.pause().resume()
        assertFalse(menu.findItem(R.id.action_remove_ads).isVisible)
    }

    @Test
    fun openAndShareAskForAllFilesAccessFirst() {
        allFilesAccess(false)
        val home = start()
        // A path in the vault folder; the share Uri ends in /.videophoto/x.jpg.
        val path = StorageConfig.vaultFolder + File.separator + "x.jpg"

        // Without access, sharing first starts the system's all-files access screen for a result
        // and sets appSettings.ignoreLock.
        home.shareFile(path)
        val ask = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.action)
        assertTrue(app.appSettings.ignoreLock)

        // Access is granted before the result arrives, so on RESULT_OK the pending share goes
        // ahead as a chooser wrapping ACTION_SEND.
        allFilesAccess(true)
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null)
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().endsWith("/.videophoto/x.jpg"))

        // With access now granted, openFile starts its chooser at once, with image/jpeg for x.jpg.
        home.openFile(path)
        val open = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("image/jpeg", open.type)

        // refused: nothing opens
        allFilesAccess(false)
        home.openFile(path)
        val again = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        // Drains every intent started so far; none is a chooser, so the refusal opened nothing.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertTrue(started.none { it.action == Intent.ACTION_CHOOSER })
    }

    @Test
    fun homeFollowsFileLanguageAndLoginEvents() {
        allFilesAccess(true)
        val controller = startHome()
        val home = controller.get()
        // Waits for the count and a shown dialog, so start-up is over before events are published.
        settle { home.text(R.id.tvFileCount) == "0" && ShadowDialog.getShownDialogs().isNotEmpty() }
        Thread.sleep(100)

        insert(file("n.jpg", "image/jpeg"))
        // A FileEvent makes home count again, which picks up the record inserted just before.
        RxBus.publish(FileEvent())
        settle { home.text(R.id.lblPhotoCount) == "1" }
        assertEquals("1", home.text(R.id.lblPhotoCount))

        RxBus.publish(LanguageChangedEvent().apply { action = "change_language" })
        // A change_language event destroys home; the controller then hands back the recreated
        // screen.
        settle { home.isDestroyed }
        assertTrue(home.isDestroyed)
        val recreated = controller.get()
        settle { !recreated.isDestroyed }
        Thread.sleep(100)
        // An AuthModel with a password leaves home open, while one with no password set finishes
        // it.
        RxBus.publish(AuthModel().apply { password = "1234" })
        settle(10)
        assertFalse(recreated.isFinishing)
        RxBus.publish(AuthModel())
        settle { recreated.isFinishing }
        assertTrue(recreated.isFinishing)
    }

    @Test
    fun viewProviderAndVideoListCallbackFeedHome() {
        allFilesAccess(true)
        val home = start()
        insert(file("a.jpg", "image/jpeg"))
        // the start-up refresh: counts, recent files, and the settings marked initialised and saved
        HomeViewProvider(home, 0).invoke()
        settle { home.text(R.id.lblPhotoCount) == "1" }
        assertEquals("1", home.text(R.id.lblPhotoCount))
        assertEquals(1, home.adapter!!.itemCount)
        // The refresh saves the settings JSON with isInitialized true.
        assertTrue(JSONObject(app.preferences.getString("app_settings_model", null)!!).getBoolean("isInitialized"))
        // With 17 the provider returns the toolbar and with 8 the tvFileCount view, the same
        // objects the layout holds.
        assertSame(home.findViewById<Toolbar>(R.id.toolbarHome), HomeViewProvider(home, 17).invoke())
        assertSame(home.findViewById<TextView>(R.id.tvFileCount), HomeViewProvider(home, 8).invoke())

        // With 9 it starts QuestionActivity with opened_by_user set.
        HomeViewProvider(home, 9).invoke()
        val question = shadowOf(home).nextStartedActivity
        assertEquals(QuestionActivity::class.java.name, question.component!!.className)
        assertTrue(question.getBooleanExtra("opened_by_user", false))

        val item = MediaItem().apply { name = "clip.mp4" }
        // A non-empty list makes its first item home's selectedModel.
        VideoListCallback(home, Uri.parse("content://media/1"), 0).invoke(listOf(item))
        assertSame(item, home.selectedModel)

        val before = shownMessages().size
        // An empty list, null and an exception each show the no_file_found dialog once, so exactly
        // three new messages follow the earlier count.
        VideoListCallback(home, Uri.parse("content://media/2"), 2).invoke(emptyList<MediaItem>())
        VideoListCallback(home, Uri.parse("content://media/4"), 5).invoke(null)
        VideoListCallback(home, Uri.parse("content://media/3"), 1).invoke(IllegalStateException("unreadable"))
        assertEquals(List(3) { app.getString(R.string.no_file_found) }, shownMessages().drop(before))
    }
}
