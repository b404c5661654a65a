/*
 * Exercises the vault screens end to end under Robolectric, against the real database and files on
 * disk. Helpers insert folder and file records through the DAO, write each hidden file's bytes
 * into the vault folder and open VaultActivity on a folder. Tests then call the screen's handlers
 * directly or tap through HomeActivity, and wait with settle for the state they check. They assert
 * on the fragment's models, the DAO, the files on disk and the intents started. After each test
 * the database singleton is closed and cleared, started activities are destroyed and
 * FileProvider's cached roots are dropped, so every test begins on new storage.
 */
package vault

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.ui.main.HomeActivity
import org.robolectric.shadows.ShadowPopupMenu
import android.provider.MediaStore
import android.widget.TextView
import app.core.TaggedHolder
import app.handler.MultiHandler
import app.media2.TestMediaProvider
import app.model.MediaItem
import app.off
import app.settle
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.data.AppDatabase
import com.jalleria.videophoto.ui.player.MediaPlayerActivity
import com.jalleria.videophoto.ui.slider.SliderActivity
import com.jalleria.videophoto.ui.vault.VaultActivity
import config.StorageConfig
import entity.FileRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.Utils
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VaultScreenTest {
    /**
     * The Robolectric application, which is new for each test.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so after tearDown clears the singleton the next use opens a new database.
     */
    private val dao get() = AppDatabase.getInstance(context).fileDao()

    /**
     * Inserts a directory record and returns the id from insert; tests use that id as the parentId
     * of the folder's files and as the folder MediaItem's id.
     */
    private fun folder(name: String) = off { dao.insert(listOf(FileRecord().apply { this.name = name; directory = 1 })) }[0]

    /** A hidden file: its record under [parent] and its copy in the vault folder. */
    private fun hidden(name: String, mime: String, parent: Long, size: Long = 10, original: String = StorageConfig.STORAGE_ROOT_FOLDER + "/DCIM"): FileRecord {
        val record = FileRecord().apply {
            this.name = name; mimeType = mime; parentId = parent; this.size = size
            // The stored name comes from the display name's hashCode, so each name in a test maps
            // to its own vault file. modifiedDate is set to the name length, so names of different
            // lengths get different dates.
            encryptedName = name.hashCode().toString(); originalFolder = original; modifiedDate = name.length
        }
        // The vault copy holds "data of" plus the name, which the restore test reads back.
        File(StorageConfig.vaultFolder, record.encryptedName!!).apply { parentFile!!.mkdirs(); writeText("data of $name") }
        // The new rowid is kept on the record so tests can refer to it, as the paste test does
        // with the video's id.
        record.rowid = off { dao.insert(listOf(record)) }[0]
        return record
    }

    private fun open(folder: MediaItem?, type: String? = null): VaultFragment {
        // The folder and the optional type reach the activity as extras; with a type, the screen
        // lists device media to hide instead of hidden files.
        val activity = Robolectric.buildActivity(VaultActivity::class.java, android.content.Intent(context, VaultActivity::class.java)
            .putExtra("folder", folder).putExtra("type", type)).setup().get()
        val fragment = activity.fragment!!
        // Returns only once the list has loaded, so the opened screen must have at least one item
        // to show.
        settle { fragment.models.isNotEmpty() }
        return fragment
    }

    /**
     * A folder MediaItem carrying a record id, the form the screens and handlers take for a
     * folder.
     */
    private fun folderItem(id: Long, name: String) = MediaItem().apply { this.id = id; this.name = name; isFolder = true }

    @Before
    fun setUp() {
        // Registers the app's package for its own uid, so package lookups for this uid find it.
        shadowOf(context.packageManager).setPackagesForUid(android.os.Process.myUid(), context.packageName)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        // Every test starts with all-files access granted; the new-user test revokes it.
        allFilesAccess(android.app.AppOpsManager.MODE_ALLOWED)
    }

    /**
     * Sets the all-files-access app op for this app's uid to the given mode.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(context.getSystemService(android.app.AppOpsManager::class.java))
        .setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), context.packageName, mode)

    @After
    fun tearDown() {
        // Closing and clearing the singleton makes the next test build a database on its own
        // storage instead of reusing this one.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun listsAFoldersFilesUnderItsTitleAndSwitchesSortAndGrid() {
        val id = folder("Trips")
        hidden("b.mp4", "video/mp4", id)
        hidden("a.jpg", "image/jpeg", id)
        // A file in another folder, to show that the list holds only the opened folder's files.
        hidden("other.jpg", "image/jpeg", folder("Other"))

        val fragment = open(folderItem(id, "Trips"))

        assertEquals(setOf("a.jpg", "b.mp4"), fragment.models.map { it.name }.toSet())
        assertEquals("Trips", (fragment.parentActivity as VaultActivity).titleView.value.text.toString())
        // Action 9 with a sort menu item reorders the models; sorting by name puts a.jpg before
        // b.mp4.
        VaultActionListener2(fragment, 9)(RoboMenuItem(R.id.sortByName))
        assertEquals(listOf("a.jpg", "b.mp4"), fragment.models.map { it.name })
        // Sorting by video puts the mp4 first.
        VaultActionListener2(fragment, 9)(RoboMenuItem(R.id.sortByVideo))
        assertEquals("b.mp4", fragment.models[0].name)
        val span = fragment.vaultAdapter.gridSpan
        // Action 8 takes no argument and flips the column count.
        VaultActionListener2(fragment, 8)(null)
        assertTrue(span != fragment.vaultAdapter.gridSpan)
        // The saved view mode is 2 exactly when the grid has more than one column.
        assertEquals(fragment.vaultAdapter.gridSpan > 1, MyApplication.instance.settings.viewMode == 2)
    }

    @Test
    fun pickerListsDeviceImagesWithAnAlbumSpinnerAndHidesTheSelectedIntoAFolder() {
        // A fake MediaStore provider, so the picker reads only the rows the test adds.
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        // Each image is written under the storage root so hiding can move it, and is registered
        // with its bucket name.
        val sources = listOf("DCIM" to "cat.jpg", "Pictures" to "dog.jpg").map { (bucket, name) ->
            val file = File(StorageConfig.STORAGE_ROOT_FOLDER, "$bucket/$name").apply { parentFile!!.mkdirs(); writeText(name) }
            provider.addImage(file, bucket, "image/jpeg")
            file
        }
        val target = folder("Hidden")

        // The type "image" opens the picker on device images, with Hidden as the folder to hide
        // them into.
        val fragment = open(folderItem(target, "Hidden"), "image")
        val activity = fragment.parentActivity as VaultActivity
        // Both device images load, whatever their bucket.
        assertEquals(2, fragment.allItems().size)
        assertEquals(listOf(context.getString(R.string.all_albums), "DCIM", "Pictures"),
            (0 until activity.spinner.adapter.count).map { (activity.spinner.adapter.getItem(it) as MediaItem).name })
        // Position 2 is Pictures, after the all-albums entry and DCIM; picking it filters the
        // visible items and retitles the screen.
        activity.spinner.onItemSelectedListener!!.onItemSelected(null, null, 2, 2)
        assertEquals(listOf("dog.jpg"), fragment.visibleItems().map { it.name })
        assertEquals("Pictures", activity.titleView.value.text.toString())

        fragment.allItems().first { it.name == "dog.jpg" }.selected = true
        // Mode 0 with a target folder hides the selected items into it, and the picker finishes
        // when done.
        SelectionHandler(fragment, fragment.allItems().filter { it.selected }, 0)(folderItem(target, "Hidden"))
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // Only the selected dog.jpg leaves its source folder.
        assertFalse(sources[1].exists())
        assertTrue(sources[0].exists())
        // Records are converted from DTOs so destinationPath() can name the vault copy.
        val saved = off { Utils.fromDtoList(dao.findByParent(target).blockingGet()) }
        assertEquals(listOf("dog.jpg"), saved.map { it.name })
        // The vault copy keeps the original content, which was the file's own name.
        assertEquals("dog.jpg", File(saved[0].destinationPath()).readText())
    }

    @Test
    fun movesFilesToAnotherFolderAndSelectsAllOrNone() {
        val from = folder("A")
        val to = folder("B")
        hidden("x.jpg", "image/jpeg", from)
        hidden("y.jpg", "image/jpeg", from)
        val fragment = open(folderItem(from, "A"))

        // Action 6 is called three times; the test expects every model to be selected after the
        // second call and none after the third.
        VaultActionListener2(fragment, 6)(null)
        VaultActionListener2(fragment, 6)(null)
        assertTrue(fragment.models.all { it.selected })
        VaultActionListener2(fragment, 6)(null)
        assertTrue(fragment.models.none { it.selected })

        val x = fragment.models.first { it.name == "x.jpg" }
        // Mode 0 with folder B moves x.jpg, and the current list then drops it.
        SelectionHandler(fragment, listOf(x), 0)(folderItem(to, "B"))
        settle { fragment.models.size == 1 }

        assertEquals(listOf("y.jpg"), fragment.models.map { it.name })
        // The moved record now has B as its parent.
        assertEquals(listOf("x.jpg"), off { dao.findByParent(to).blockingGet() }.map { it.name })
    }

    @Test
    fun restoresCutFilesBesideAnExistingNameAndSkipsAMissingOne() {
        val id = folder("A")
        val back = StorageConfig.STORAGE_ROOT_FOLDER + "/Restore"
        hidden("clash.jpg", "image/jpeg", id, original = back)
        // missing.jpg keeps its record, but its vault file is deleted below, so there is nothing
        // to restore for it.
        val missing = hidden("missing.jpg", "image/jpeg", id, original = back)
        File(StorageConfig.vaultFolder, missing.encryptedName!!).delete()
        // An existing file with the same name at the restore target.
        File(back, "clash.jpg").apply { parentFile!!.mkdirs(); writeText("already here") }
        val fragment = open(folderItem(id, "A"))

        // Mode 1 restores the listed files to their originalFolder; it is called here with true.
        SelectionHandler(fragment, fragment.models.toList(), 1)(true)
        settle { fragment.models.isEmpty() }

        assertTrue(fragment.models.isEmpty())
        // The existing file at the target is left untouched.
        assertEquals("already here", File(back, "clash.jpg").readText())
        val restored = File(back).listFiles()!!.filter { it.name != "clash.jpg" }
        assertEquals(1, restored.size)
        // clash.jpg comes back under a new name that starts with clash_ and keeps .jpg, and it
        // holds the vault content. missing.jpg produces no file, so only one file is added.
        assertTrue(restored[0].name.startsWith("clash_") && restored[0].name.endsWith(".jpg"))
        assertEquals("data of clash.jpg", restored[0].readText())
        // Both records leave the folder, the missing one included.
        assertTrue(off { dao.findByParent(id).blockingGet() }.isEmpty())
        // After the restore, the settings report cut mode as set.
        assertTrue(MyApplication.instance.settings.cutMode)
    }

    @Test
    fun deletesFilesAndAnAlbum() {
        val id = folder("A")
        val keep = hidden("keep.jpg", "image/jpeg", id)
        val gone = hidden("gone.jpg", "image/jpeg", id)
        val fragment = open(folderItem(id, "A"))

        // Action 2 deletes the given models, both the record and the vault file.
        ModelsAction(fragment, fragment.models.filter { it.name == "gone.jpg" }, 2)()
        settle { fragment.models.size == 1 }
        assertEquals(listOf("keep.jpg"), off { dao.findByParent(id).blockingGet() }.map { it.name })
        assertFalse(File(StorageConfig.vaultFolder, gone.encryptedName!!).exists())

        // The album to act on is set as pendingModel before action 20 runs.
        fragment.pendingModel = folderItem(id, "A")
        // With 1 the album is kept, and a toast reports the limit.
        VaultActionListener2(fragment, 20)(1)
        assertEquals(context.getString(R.string.album_limited), ShadowToast.getTextOfLatestToast())
        // With 2 the album, its records and its vault files are removed, and the screen finishes.
        VaultActionListener2(fragment, 20)(2)
        settle { fragment.parentActivity.isFinishing }
        assertTrue(fragment.parentActivity.isFinishing)
        // Only the default album remains.
        assertEquals(listOf(context.getString(R.string.default_album)), off { dao.getFolders().blockingGet() }.map { it.name })
        assertFalse(File(StorageConfig.vaultFolder, keep.encryptedName!!).exists())
    }

    @Test
    fun renamesAFileKeepingItsExtensionAndAFolderUnlessTheNameIsTaken() {
        val id = folder("A")
        folder("Taken")
        hidden("clip.mp4", "video/mp4", id)
        val fragment = open(folderItem(id, "A"))
        // Waits for the folder list (A, Taken and the default album), so the name clash below can
        // be detected.
        settle { fragment.moveList.value.size == 3 }
        val dialog = Dialog(fragment.parentActivity)

        // Mode 1 renames a file and keeps its old extension: "trip" becomes trip.mp4.
        RenameDialogListener(1, fragment.models[0], fragment)(dialog, "trip")
        settle { off { dao.findByParent(id).blockingGet() }[0].name == "trip.mp4" }
        assertEquals("trip.mp4", off { dao.findByParent(id).blockingGet() }[0].name)

        val album = (fragment.parentActivity as VaultActivity).currentItem!!
        // Mode 0 renames the album; "taken" differs from the existing "Taken" only in case and is
        // still refused.
        RenameDialogListener(0, album, fragment)(dialog, "taken")
        assertEquals(context.getString(R.string.error_folder_exists), ShadowToast.getTextOfLatestToast())
        assertEquals("A", album.name)
        // A free name updates both the title and the database record.
        RenameDialogListener(0, album, fragment)(dialog, "Holidays")
        settle { (fragment.parentActivity as VaultActivity).titleView.value.text == "Holidays" }
        assertEquals("Holidays", (fragment.parentActivity as VaultActivity).titleView.value.text.toString())
        assertEquals("Holidays", off { dao.findById(id).blockingGet() }.name)
    }

    @Test
    fun showsAFoldersSizeAndAFilesDetails() {
        val id = folder("A")
        hidden("a.jpg", "image/jpeg", id, size = 1500)
        hidden("b.jpg", "image/jpeg", id, size = 500)
        val fragment = open(folderItem(id, "A"))
        val tvSize = fragment.requireView().findViewById<TextView>(R.id.tvFolderSize)

        // Mode 0 sums the sizes of the folder's records, 1500 + 500 = 2000 bytes, formatted as the
        // system formats file sizes.
        FolderTaskCallback(0, folderItem(id, "A"), fragment).onGranted()
        settle { tvSize.text.isNotEmpty() }
        assertEquals(android.text.format.Formatter.formatFileSize(context, 2000), tvSize.text.toString())
        // A folder id with no records shows a size of 0.
        FolderTaskCallback(0, folderItem(999, "empty"), fragment).onGranted()
        settle { tvSize.text.toString() == android.text.format.Formatter.formatFileSize(context, 0) }
        assertEquals(android.text.format.Formatter.formatFileSize(context, 0), tvSize.text.toString())

        // Shows the details dialog for a.jpg, whose two text views carry the file name and the
        // folder name.
        ItemClickListener(0, fragment.models.first { it.name == "a.jpg" }, fragment)(folderItem(id, "A"))
        val details = ShadowDialog.getLatestDialog()
        assertEquals("a.jpg", details.findViewById<TextView>(0x7f0a0281).text.toString())
        assertEquals("A", details.findViewById<TextView>(0x7f0a0276).text.toString())
    }

    @Test
    fun multiHandlerPastesAndFillsThePlayerAndSliderLists() {
        val id = folder("A")
        val video = hidden("v.mp4", "video/mp4", id)
        hidden("p.jpg", "image/jpeg", id)
        val fragment = open(folderItem(id, "A"))

        // Sets the fragment up to paste the cut item, identified by the video's rowid.
        fragment.isPaste = true
        fragment.cutItem = MediaItem().apply { this.id = video.rowid }
        // After the paste, the list settles on v.mp4 alone, as the assertion expects.
        MultiHandler(fragment, 0).onGranted()
        settle { fragment.models.size == 1 }
        assertEquals(listOf("v.mp4"), fragment.models.map { it.name })

        // Player type 2 lists only the hidden videos.
        val player = Robolectric.buildActivity(MediaPlayerActivity::class.java,
            android.content.Intent(context, MediaPlayerActivity::class.java).putExtra("type", 2)).setup().get()
        settle { player.playlist.isNotEmpty() }
        assertEquals(listOf("v.mp4"), player.playlist.map { it.name })
        // Slider type 1 with a folder id lists only that folder's images.
        val slider = Robolectric.buildActivity(SliderActivity::class.java,
            android.content.Intent(context, SliderActivity::class.java).putExtra("slider_type", 1).putExtra("folder", id)).setup().get()
        settle { slider.images.isNotEmpty() }
        assertEquals(listOf("p.jpg"), slider.images.map { it.name })
    }

    @Test
    fun taggedHolderOpensTheFolderDialogToMoveAndTheRenamePrompt() {
        val id = folder("A")
        folder("B")
        hidden("clip.mp4", "video/mp4", id)
        val fragment = open(folderItem(id, "A"))

        // Tag 28 with a list of models loads the move folders and opens a dialog to pick one.
        TaggedHolder(28, fragment, fragment.models.toList()).onGranted()
        settle { ShadowDialog.getLatestDialog() != null }
        assertEquals(setOf("A", "B", context.getString(R.string.default_album)), fragment.moveList.value.map { it.name }.toSet())
        assertNotNull(ShadowDialog.getLatestDialog())

        // Tag 29 with a single model opens the rename prompt, filled with the name minus its
        // extension.
        TaggedHolder(29, fragment, fragment.models[0]).onGranted()
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("clip", prompt.findViewById<TextView>(R.id.edit_text).text.toString())
    }

    // ---- the vault as home opens it ----

    private val screens = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun closeScreens() {
        // Destroys any screen a test left running, so its work and observers end with the test.
        screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // FileProvider keeps each authority's roots for the process; every test has new storage folders
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Each controller is kept so closeScreens can destroy it.
     */
    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /**
     * Home starts with no intent; settle(10) lets its loading finish before any taps.
     */
    private fun home() = start(HomeActivity::class.java, null).also { settle(10) }

    /** Taps [id] on [from] and starts the vault screen it opens. */
    private fun vault(from: android.app.Activity, id: Int): VaultActivity {
        // nextStartedActivity returns the intent this tap started, which then starts the vault
        // screen as the app would.
        from.findViewById<View>(id).performClick()
        return start(VaultActivity::class.java, shadowOf(from).nextStartedActivity)
    }

    /**
     * Waits for a non-empty list, so it cannot be used on a screen that is expected to stay empty.
     */
    private fun VaultActivity.shown(): List<String> = fragment!!.let { f -> settle { f.models.isNotEmpty() }; f.models.map { it.name } }

    private fun RecyclerView.tap(position: Int) {
        // measure(0, 0) passes unspecified specs; the fixed layout then creates the child rows so
        // a position can be clicked.
        measure(0, 0)
        layout(0, 0, 1080, 2000)
        getChildAt(position).performClick()
    }

    /** Picks the spinner's row named [name], as the user does from its list. */
    private fun VaultActivity.pick(name: String) {
        // Finds the index of the row with that name; first throws if no row matches.
        spinner.setSelection((0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as MediaItem).name == name })
        settle(10)
    }

    /**
     * Runs the toolbar menu action as a tap on that item would.
     */
    private fun VaultActivity.menu(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    private fun Dialog.ok(text: String? = null) {
        // Types the text into the dialog's edit field first when it is given, then confirms.
        text?.let { findViewById<TextView>(R.id.edit_text).text = it }
        findViewById<View>(R.id.yes_textview).performClick()
    }

    /**
     * The rowid of the default album, read from the DAO on each access.
     */
    private val firstAlbum get() = off { dao.getFolders().blockingGet() }.first { it.name == context.getString(R.string.default_album) }.rowid!!

    @Test
    fun homesPhotosVideosAndLockFolderShowTheHiddenFilesOfTheirKind() {
        val id = folder("A")
        hidden("p.jpg", "image/jpeg", id)
        hidden("v.mp4", "video/mp4", id)
        hidden("doc.pdf", "application/pdf", firstAlbum)
        val home = home()
        // Photos, Videos and the lock folder each list only their own kind: the image and the
        // video in A, and the pdf in the first album.
        assertEquals(listOf(listOf("p.jpg"), listOf("v.mp4"), listOf("doc.pdf")),
            listOf(R.id.btnPhotos, R.id.btnVideos, R.id.tvLockFolder).map { vault(home, it).shown() })
    }

    @Test
    fun aNewUserAllowsAllFilesAccessAndHidesIntoTheFirstAlbum() {
        // Starts without all-files access, so the picker must ask for it.
        allFilesAccess(android.app.AppOpsManager.MODE_ERRORED)
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        val cat = File(StorageConfig.STORAGE_ROOT_FOLDER, "DCIM/cat.jpg").apply { parentFile!!.mkdirs(); writeText("cat") }
        provider.addImage(cat, "DCIM", "image/jpeg")
        val home = home()

        val picker = vault(home, R.id.btnAddPhotos)
        val ask = shadowOf(picker).nextStartedActivityForResult
        // The picker asks for access through the all-files settings screen and waits for a result.
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.action)
        allFilesAccess(android.app.AppOpsManager.MODE_ALLOWED)
        // Access is granted before the result arrives, which lets the picker load device images.
        shadowOf(picker).receiveResult(ask.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(listOf("cat.jpg"), picker.shown())
        picker.fragment!!.rclVault.tap(0)
        picker.findViewById<View>(R.id.btnHide).performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val albums = ShadowDialog.getLatestDialog()
        // Row 0 of the destination list is the first album, where the file is expected to land.
        albums.findViewById<RecyclerView>(R.id.folders_destination).tap(0)
        albums.ok()
        settle { picker.isFinishing }

        assertEquals(listOf("cat.jpg"), off { dao.findByParent(firstAlbum).blockingGet() }.map { it.name })
        assertFalse(cat.exists())
        // Home's photo count follows the newly hidden file.
        settle { home.findViewById<TextView>(R.id.lblPhotoCount).text == "1" }
        assertEquals("1", home.findViewById<TextView>(R.id.lblPhotoCount).text.toString())
    }

    @Test
    fun aPickedAlbumIsRenamedSizedAndDeletedAndANewOneAdded() {
        val trips = folder("Trips")
        hidden("t.jpg", "image/jpeg", trips, size = 1500)
        hidden("m.jpg", "image/jpeg", firstAlbum)
        val photos = vault(home(), R.id.btnPhotos)
        photos.shown()
        // Picking Trips in the spinner switches the list to that album's files.
        photos.pick("Trips")
        assertEquals(listOf("t.jpg"), photos.fragment!!.models.map { it.name })

        photos.menu(R.id.albumSize)
        settle { photos.findViewById<TextView>(R.id.tvFolderSize).text.isNotEmpty() }
        // The album size shows only the 1500 bytes of t.jpg.
        assertEquals(android.text.format.Formatter.formatFileSize(context, 1500), photos.findViewById<TextView>(R.id.tvFolderSize).text.toString())
        photos.menu(R.id.albumRename)
        ShadowDialog.getLatestDialog().ok("Holidays")
        settle { photos.titleView.value.text == "Holidays" }
        assertEquals("Holidays", off { dao.findById(trips).blockingGet() }.name)
        // The rename also reaches the selected spinner entry.
        assertEquals("Holidays", (photos.spinner.selectedItem as MediaItem).name)
        photos.menu(R.id.albumNew)
        ShadowDialog.getLatestDialog().ok("Pets")
        settle { photos.fragment!!.moveList.value.any { it.name == "Pets" } }
        // The expected order after adding Pets: the all-albums entry, then Holidays, the default
        // album and Pets.
        assertEquals(listOf(context.getString(R.string.all_albums), "Holidays", context.getString(R.string.default_album), "Pets"),
            (0 until photos.spinner.adapter.count).map { (photos.spinner.adapter.getItem(it) as MediaItem).name })

        // Deleting the picked album finishes the screen and removes the folder and its records.
        photos.menu(R.id.albumDelete)
        ShadowDialog.getLatestDialog().ok()
        settle { photos.isFinishing }
        assertTrue(photos.isFinishing)
        assertFalse(off { dao.getFolders().blockingGet() }.any { it.rowid == trips })
        assertTrue(off { dao.findByParent(trips).blockingGet() }.isEmpty())
    }

    @Test
    fun theItemMenusShareSendsTheFile() {
        val photo = hidden("p.jpg", "image/jpeg", firstAlbum)
        val photos = vault(home(), R.id.btnPhotos)
        photos.shown()
        // Opens the item menu from the vault's adapter on p.jpg.
        MediaAdapter.showItemMenu(photos.fragment!!.vaultAdapter, photos.fragment!!.rclVault, photos.fragment!!.models[0])
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.share))

        // Sharing starts a chooser; the wrapped ACTION_SEND carries the file's type and a stream
        // URI that ends with the vault copy's name.
        val send = shadowOf(photos).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().endsWith(photo.encryptedName!!))
    }

    private fun VaultActivity.menuItem(id: Int, item: MediaItem) {
        MediaAdapter.showItemMenu(fragment!!.vaultAdapter, fragment!!.rclVault, item)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
    }

    @Test
    fun inThePickerATapSelectsAndOnlyHideIsOffered() {
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        provider.addImage(File(StorageConfig.STORAGE_ROOT_FOLDER, "DCIM/cat.jpg").apply { parentFile!!.mkdirs(); writeText("cat") }, "DCIM", "image/jpeg")
        val picker = vault(home(), R.id.btnAddPhotos)
        // In the picker, Hide is the only action button shown.
        picker.shown()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.btnRestore, R.id.btnMove, R.id.btnDelete, R.id.btnHide).map { picker.findViewById<View>(it).visibility })
        // A tap only selects the item; no activity is started.
        picker.fragment!!.rclVault.tap(0)
        assertTrue(picker.fragment!!.models[0].selected)
        assertEquals(null, shadowOf(picker).nextStartedActivity)
    }

    @Test
    fun theVaultsAddButtonsOpenThePickerAndTheListReloadsOnReturn() {
        val photos = vault(home(), R.id.btnPhotos)
        // The add button starts the picker for a result, with type image and hidden false.
        photos.findViewById<View>(R.id.btnAddImages).performClick()
        val picker = shadowOf(photos).nextStartedActivityForResult.intent
        assertEquals("image" to false, picker.getStringExtra("type") to picker.getBooleanExtra("hidden", false))
        // A file hidden while the picker is open shows up once the result arrives and the list
        // reloads.
        hidden("p.jpg", "image/jpeg", firstAlbum)
        shadowOf(photos).receiveResult(picker, android.app.Activity.RESULT_OK, null)
        assertEquals(listOf("p.jpg"), photos.shown())
        photos.findViewById<View>(R.id.btnAddVideos).performClick()
        // The videos screen's add button passes type video.
        assertEquals("video", shadowOf(photos).nextStartedActivityForResult.intent.getStringExtra("type"))
    }

    @Test
    fun otherFilesAddsAudioThatLeavesTheDeviceAndShowsWithTheAudioPlaceholder() {
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        val song = File(StorageConfig.STORAGE_ROOT_FOLDER, "Music/song.mp3").apply { parentFile!!.mkdirs(); writeText("la") }
        provider.addAudio(song, "Music", "audio/mpeg")
        val files = vault(home(), R.id.tvLockFolder)
        // The lock folder's audio button opens the picker with type audio.
        val picker = vault(files, R.id.btnAddAudio)
        assertEquals("audio", picker.intent.getStringExtra("type"))
        assertEquals(listOf("song.mp3"), picker.shown())
        picker.fragment!!.rclVault.tap(0)
        picker.findViewById<View>(R.id.btnHide).performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().run { findViewById<RecyclerView>(R.id.folders_destination).tap(0); ok() }
        settle { picker.isFinishing }

        // Hiding removes the song from disk and its row from the provider.
        assertFalse(song.exists())
        assertTrue(provider.rows.isEmpty())
        // Delivering the picker's result to the lock folder screen makes it reload.
        shadowOf(files).receiveResult(shadowOf(files).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(listOf("song.mp3"), files.shown())
        val row = files.fragment!!.rclVault.run { measure(0, 0); layout(0, 0, 1080, 2000); getChildAt(0) }
        val icon = row.findViewById<android.widget.ImageView>(R.id.item_check).drawable
        // The audio row's check view shows the audio placeholder drawable.
        assertEquals(R.drawable.ic_file_audio, shadowOf(icon).createdFromResId)
    }

    @Test
    fun aFileTappedInAnAlbumOpensTheSliderOrPlayerOnItAmongTheAlbumsFiles() {
        val trips = folder("Trips")
        hidden("bb.jpg", "image/jpeg", trips)
        hidden("a.jpg", "image/jpeg", trips)
        hidden("a.mp4", "video/mp4", trips)
        // Files in the first album, which must not appear once Trips is picked.
        hidden("other.jpg", "image/jpeg", firstAlbum)
        hidden("other.mp4", "video/mp4", firstAlbum)
        val home = home()
        val opened = listOf(R.id.btnPhotos, R.id.btnVideos).map { button ->
            val screen = vault(home, button)
            screen.shown()
            screen.pick("Trips")
            val f = screen.fragment!!
            val tapped = f.models.last()
            // Tapping the last model opens it through onOpen: the slider for photos and the player
            // for videos.
            MediaAdapter.toggle(f.vaultAdapter, tapped, f.models.size - 1, f.vaultAdapter.onOpen)
            val next = shadowOf(screen).nextStartedActivity
            if (button == R.id.btnPhotos) start(SliderActivity::class.java, next).run {
                settle { images.isNotEmpty() }
                images.map { it.name } to findViewById<TextView>(R.id.tvSliderTitle).text.toString()
            } else start(MediaPlayerActivity::class.java, next).run {
                settle { playlist.isNotEmpty() }
                playlist.map { it.name } to findViewById<TextView>(R.id.tvMediaTitle).text.toString()
            }
        }
        // modifiedDate is the name length, so bb.jpg (6) and a.jpg (5) get different dates. The
        // slider gets both Trips images with bb.jpg first and opens on the tapped a.jpg, while the
        // player gets only a.mp4.
        assertEquals(listOf(listOf("bb.jpg", "a.jpg") to "a.jpg", listOf("a.mp4") to "a.mp4"), opened)
    }

    @Test
    fun aVideoThePlayerCantShowOpensInAnotherAppThatMayReadIt() {
        // An mpeg clip, which the test expects to be handed to another app.
        val clip = hidden("clip.mpg", "video/mpeg", firstAlbum)
        val videos = vault(home(), R.id.btnVideos)
        videos.shown()
        videos.fragment!!.let { f -> MediaAdapter.toggle(f.vaultAdapter, f.models[0], 0, f.vaultAdapter.onOpen) }
        // The chooser wraps a view intent that has a content URI to the vault copy, the clip's
        // mime type and read permission granted.
        val view = shadowOf(videos).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("content" to "video/mpeg", view.data!!.scheme to view.type)
        assertTrue(view.data.toString().endsWith(clip.encryptedName!!))
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun restoresChoicesSayWhereTheFilesGo() {
        hidden("p.jpg", "image/jpeg", firstAlbum)
        val photos = vault(home(), R.id.btnPhotos)
        photos.shown()
        photos.findViewById<View>(R.id.btnSelectAll).performClick()
        photos.fragment!!.rclVault.tap(0)
        // The restore dialog names both destinations in its radio buttons.
        photos.findViewById<View>(R.id.btnRestore).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Back to its original folder", "Internal storage/VideoPhoto"),
            listOf(R.id.rbCopy, R.id.rbCopies).map { dialog.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun homeFollowsTheVaultsChangesAndItsLastRecentCellOpensTheFile() {
        hidden("a.jpg", "image/jpeg", firstAlbum)
        hidden("gone.jpg", "image/jpeg", firstAlbum)
        val home = home()
        // Home shows both photos among its recent files.
        settle { home.adapter?.itemCount == 2 }
        val photos = vault(home, R.id.btnPhotos)
        // Deletes gone.jpg from its item menu, and the dialog's ok confirms it.
        photos.menuItem(R.id.delete, photos.shown().let { photos.fragment!!.models.first { it.name == "gone.jpg" } })
        ShadowDialog.getLatestDialog().ok()
        // Home's recent list and photo count follow the deletion.
        settle { home.adapter?.itemCount == 1 }
        assertEquals("1", home.findViewById<TextView>(R.id.lblPhotoCount).text.toString())

        // one file: the grid's last cell, drawn by ImageHolder
        home.findViewById<RecyclerView>(R.id.rclRecentFiles).run { tap(0); getChildAt(0).findViewById<View>(R.id.image).performClick() }
        // The recent cell's image opens a chooser that wraps ACTION_VIEW with the file's type.
        val view = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW to "image/jpeg", view.action to view.type)
    }
}
