package vault

import android.app.Dialog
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
    private val context = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getInstance(context).fileDao()

    private fun folder(name: String) = off { dao.insert(listOf(FileRecord().apply { this.name = name; directory = 1 })) }[0]

    /** A hidden file: its record under [parent] and its copy in the vault folder. */
    private fun hidden(name: String, mime: String, parent: Long, size: Long = 10, original: String = StorageConfig.STORAGE_ROOT_FOLDER + "/DCIM"): FileRecord {
        val record = FileRecord().apply {
            this.name = name; mimeType = mime; parentId = parent; this.size = size
            encryptedName = name.hashCode().toString(); originalFolder = original; modifiedDate = name.length
        }
        File(StorageConfig.vaultFolder, record.encryptedName!!).apply { parentFile!!.mkdirs(); writeText("data of $name") }
        record.rowid = off { dao.insert(listOf(record)) }[0]
        return record
    }

    private fun open(folder: MediaItem?, type: String? = null): VaultFragment {
        val activity = Robolectric.buildActivity(VaultActivity::class.java, android.content.Intent(context, VaultActivity::class.java)
            .putExtra("folder", folder).putExtra("type", type)).setup().get()
        val fragment = activity.fragment!!
        settle { fragment.models.isNotEmpty() }
        return fragment
    }

    private fun folderItem(id: Long, name: String) = MediaItem().apply { this.id = id; this.name = name; isFolder = true }

    @Before
    fun setUp() {
        val appOps = context.getSystemService(android.app.AppOpsManager::class.java)
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
            context.packageName, android.app.AppOpsManager.MODE_ALLOWED)
    }

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun listsAFoldersFilesUnderItsTitleAndSwitchesSortAndGrid() {
        val id = folder("Trips")
        hidden("b.mp4", "video/mp4", id)
        hidden("a.jpg", "image/jpeg", id)
        hidden("other.jpg", "image/jpeg", folder("Other"))

        val fragment = open(folderItem(id, "Trips"))

        assertEquals(setOf("a.jpg", "b.mp4"), fragment.models.map { it.name }.toSet())
        assertEquals("Trips", (fragment.parentActivity as VaultActivity).titleView.value.text.toString())
        VaultActionListener2(fragment, 9)(RoboMenuItem(R.id.sortByName))
        assertEquals(listOf("a.jpg", "b.mp4"), fragment.models.map { it.name })
        VaultActionListener2(fragment, 9)(RoboMenuItem(R.id.sortByVideo))
        assertEquals("b.mp4", fragment.models[0].name)
        val span = fragment.vaultAdapter.gridSpan
        VaultActionListener2(fragment, 8)(null)
        assertTrue(span != fragment.vaultAdapter.gridSpan)
        assertEquals(fragment.vaultAdapter.gridSpan > 1, MyApplication.instance.settings.viewMode == 2)
    }

    @Test
    fun pickerListsDeviceImagesWithAnAlbumSpinnerAndHidesTheSelectedIntoAFolder() {
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        val sources = listOf("DCIM" to "cat.jpg", "Pictures" to "dog.jpg").map { (bucket, name) ->
            val file = File(StorageConfig.STORAGE_ROOT_FOLDER, "$bucket/$name").apply { parentFile!!.mkdirs(); writeText(name) }
            provider.addImage(file, bucket, "image/jpeg")
            file
        }
        val target = folder("Hidden")

        val fragment = open(folderItem(target, "Hidden"), "image")
        val activity = fragment.parentActivity as VaultActivity
        assertEquals(2, fragment.allItems().size)
        assertEquals(listOf(context.getString(R.string.all_albums), "DCIM", "Pictures"),
            (0 until activity.spinner.adapter.count).map { (activity.spinner.adapter.getItem(it) as MediaItem).name })
        activity.spinner.onItemSelectedListener!!.onItemSelected(null, null, 2, 2)
        assertEquals(listOf("dog.jpg"), fragment.visibleItems().map { it.name })
        assertEquals("Pictures", activity.titleView.value.text.toString())

        fragment.allItems().first { it.name == "dog.jpg" }.selected = true
        SelectionHandler(fragment, fragment.allItems().filter { it.selected }, 0)(folderItem(target, "Hidden"))
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertFalse(sources[1].exists())
        assertTrue(sources[0].exists())
        val saved = off { Utils.fromDtoList(dao.findByParent(target).blockingGet()) }
        assertEquals(listOf("dog.jpg"), saved.map { it.name })
        assertEquals("dog.jpg", File(saved[0].destinationPath()).readText())
    }

    @Test
    fun movesFilesToAnotherFolderAndSelectsAllOrNone() {
        val from = folder("A")
        val to = folder("B")
        hidden("x.jpg", "image/jpeg", from)
        hidden("y.jpg", "image/jpeg", from)
        val fragment = open(folderItem(from, "A"))

        VaultActionListener2(fragment, 6)(null)
        VaultActionListener2(fragment, 6)(null)
        assertTrue(fragment.models.all { it.selected })
        VaultActionListener2(fragment, 6)(null)
        assertTrue(fragment.models.none { it.selected })

        val x = fragment.models.first { it.name == "x.jpg" }
        SelectionHandler(fragment, listOf(x), 0)(folderItem(to, "B"))
        settle { fragment.models.size == 1 }

        assertEquals(listOf("y.jpg"), fragment.models.map { it.name })
        assertEquals(listOf("x.jpg"), off { dao.findByParent(to).blockingGet() }.map { it.name })
    }

    @Test
    fun restoresCutFilesBesideAnExistingNameAndSkipsAMissingOne() {
        val id = folder("A")
        val back = StorageConfig.STORAGE_ROOT_FOLDER + "/Restore"
        hidden("clash.jpg", "image/jpeg", id, original = back)
        val missing = hidden("missing.jpg", "image/jpeg", id, original = back)
        File(StorageConfig.vaultFolder, missing.encryptedName!!).delete()
        File(back, "clash.jpg").apply { parentFile!!.mkdirs(); writeText("already here") }
        val fragment = open(folderItem(id, "A"))

        SelectionHandler(fragment, fragment.models.toList(), 1)(true)
        settle { fragment.models.isEmpty() }

        assertTrue(fragment.models.isEmpty())
        assertEquals("already here", File(back, "clash.jpg").readText())
        val restored = File(back).listFiles()!!.filter { it.name != "clash.jpg" }
        assertEquals(1, restored.size)
        assertTrue(restored[0].name.startsWith("clash_") && restored[0].name.endsWith(".jpg"))
        assertEquals("data of clash.jpg", restored[0].readText())
        assertTrue(off { dao.findByParent(id).blockingGet() }.isEmpty())
        assertTrue(MyApplication.instance.settings.cutMode)
    }

    @Test
    fun deletesFilesAndAnAlbum() {
        val id = folder("A")
        val keep = hidden("keep.jpg", "image/jpeg", id)
        val gone = hidden("gone.jpg", "image/jpeg", id)
        val fragment = open(folderItem(id, "A"))

        ModelsAction(fragment, fragment.models.filter { it.name == "gone.jpg" }, 2)()
        settle { fragment.models.size == 1 }
        assertEquals(listOf("keep.jpg"), off { dao.findByParent(id).blockingGet() }.map { it.name })
        assertFalse(File(StorageConfig.vaultFolder, gone.encryptedName!!).exists())

        fragment.pendingModel = folderItem(id, "A")
        VaultActionListener2(fragment, 20)(1)
        assertEquals(context.getString(R.string.album_limited), ShadowToast.getTextOfLatestToast())
        VaultActionListener2(fragment, 20)(2)
        settle { fragment.parentActivity.isFinishing }
        assertTrue(fragment.parentActivity.isFinishing)
        assertTrue(off { dao.getFolders().blockingGet() }.isEmpty())
        assertFalse(File(StorageConfig.vaultFolder, keep.encryptedName!!).exists())
    }

    @Test
    fun renamesAFileKeepingItsExtensionAndAFolderUnlessTheNameIsTaken() {
        val id = folder("A")
        folder("Taken")
        hidden("clip.mp4", "video/mp4", id)
        val fragment = open(folderItem(id, "A"))
        settle { fragment.moveList.value.size == 2 }
        val dialog = Dialog(fragment.parentActivity)

        RenameDialogListener(1, fragment.models[0], fragment)(dialog, "trip")
        settle { off { dao.findByParent(id).blockingGet() }[0].name == "trip.mp4" }
        assertEquals("trip.mp4", off { dao.findByParent(id).blockingGet() }[0].name)

        val album = (fragment.parentActivity as VaultActivity).currentItem!!
        RenameDialogListener(0, album, fragment)(dialog, "taken")
        assertEquals(context.getString(R.string.error_folder_exists), ShadowToast.getTextOfLatestToast())
        assertEquals("A", album.name)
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

        FolderTaskCallback(0, folderItem(id, "A"), fragment).onGranted()
        settle { tvSize.text.isNotEmpty() }
        assertEquals(android.text.format.Formatter.formatFileSize(context, 2000), tvSize.text.toString())
        FolderTaskCallback(0, folderItem(999, "empty"), fragment).onGranted()
        settle { tvSize.text.toString() == android.text.format.Formatter.formatFileSize(context, 0) }
        assertEquals(android.text.format.Formatter.formatFileSize(context, 0), tvSize.text.toString())

        ItemClickListener(0, fragment.models.first { it.name == "a.jpg" }, fragment)(folderItem(id, "A"))
        val details = ShadowDialog.getLatestDialog()
        assertEquals("a.jpg", details.findViewById<TextView>(0x7f0a0281).text.toString())
        assertEquals("A", details.findViewById<TextView>(0x7f0a0276).text.toString())
    }

    @Test
    fun multiHandlerPastesAndFillsNewFoldersAndThePlayerAndSliderLists() {
        val id = folder("A")
        val video = hidden("v.mp4", "video/mp4", id)
        hidden("p.jpg", "image/jpeg", id)
        hidden("doc.pdf", "application/pdf", folder("Docs"))
        val fragment = open(folderItem(id, "A"))

        fragment.isPaste = true
        fragment.cutItem = MediaItem().apply { this.id = video.rowid }
        MultiHandler(fragment, 0).onGranted()
        settle { fragment.models.size == 1 }
        assertEquals(listOf("v.mp4"), fragment.models.map { it.name })

        fragment.isPaste = false
        fragment.isFolderPaste = true
        fragment.arguments!!.putString("type", "image")
        MultiHandler(fragment, 0).onGranted()
        settle { fragment.models.map { it.name } == listOf("p.jpg") }
        assertEquals(listOf("p.jpg"), fragment.models.map { it.name })
        fragment.arguments!!.putString("type", "file")
        MultiHandler(fragment, 0).onGranted()
        settle { fragment.models.map { it.name } == listOf("doc.pdf") }
        assertEquals(listOf("doc.pdf"), fragment.models.map { it.name })

        val player = Robolectric.buildActivity(MediaPlayerActivity::class.java,
            android.content.Intent(context, MediaPlayerActivity::class.java).putExtra("type", 2)).setup().get()
        settle { player.playlist.isNotEmpty() }
        assertEquals(listOf("v.mp4"), player.playlist.map { it.name })
        val slider = Robolectric.buildActivity(SliderActivity::class.java,
            android.content.Intent(context, SliderActivity::class.java).putExtra("slider_type", 1).putExtra("folder", id)).setup().get()
        settle { slider.images.isNotEmpty() }
        assertEquals(setOf("v.mp4", "p.jpg"), slider.images.map { it.name }.toSet())
    }

    @Test
    fun taggedHolderOpensTheFolderDialogToMoveAndTheRenamePrompt() {
        val id = folder("A")
        folder("B")
        hidden("clip.mp4", "video/mp4", id)
        val fragment = open(folderItem(id, "A"))

        TaggedHolder(28, fragment, fragment.models.toList()).onGranted()
        settle { ShadowDialog.getLatestDialog() != null }
        assertEquals(setOf("A", "B"), fragment.moveList.value.map { it.name }.toSet())
        assertNotNull(ShadowDialog.getLatestDialog())

        TaggedHolder(29, fragment, fragment.models[0]).onGranted()
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("clip", prompt.findViewById<TextView>(R.id.edit_text).text.toString())
    }
}
