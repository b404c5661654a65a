/*
 * Checks that MediaFileRepository reads gallery images from MediaStore and, through copyFiles,
 * moves them into a vault folder and saves a record of each. TestMediaProvider answers for the
 * MediaStore authority and keeps its rows in a plain list that both the tests and the repository's
 * deletes change, so the assertions can read what is left. The database singleton is closed and
 * cleared after each test, so the next test starts with an empty one.
 */
package app.media2

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.off
import com.jalleria.videophoto.data.AppDatabase
import config.StorageConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** MediaStore for the test: rows of the image, video and audio collections, queried by column and deleted by id or path. */
class TestMediaProvider : ContentProvider() {
    /**
     * Each row maps MediaStore column names to values; query copies out only the projected
     * columns, so a column that a row lacks comes back null.
     */
    val rows = ArrayList<Map<String, Any?>>()

    /** Adds [file] as an image row of album [bucket], with every column the repository reads. */
    fun addImage(file: File, bucket: String, mime: String) {
        // _ID is the row count plus one at the moment of adding, so rows added to an empty list
        // get ids 1, 2 and 3 in order. The dates, orientation, favourite flag and resolution are
        // the same fixed values for every row.
        rows.add(mapOf(
            MediaStore.MediaColumns._ID to rows.size + 1L, MediaStore.MediaColumns.DATA to file.path,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to bucket, MediaStore.MediaColumns.DISPLAY_NAME to file.name,
            MediaStore.MediaColumns.MIME_TYPE to mime, MediaStore.MediaColumns.SIZE to file.length(),
            MediaStore.MediaColumns.DATE_ADDED to 100, MediaStore.MediaColumns.DATE_MODIFIED to 200,
            MediaStore.Images.Media.ORIENTATION to 0, MediaStore.MediaColumns.IS_FAVORITE to 0, MediaStore.Images.Media.RESOLUTION to "1x1",
        ))
    }

    /** Adds [file] as an audio row of album [bucket], with the title, artist and duration queryAudio reads besides. */
    fun addAudio(file: File, bucket: String, mime: String) {
        // Builds the image row first, then replaces it with a copy that has the three audio
        // columns added.
        addImage(file, bucket, mime)
        rows[rows.lastIndex] = rows.last() + mapOf(MediaStore.Audio.Media.TITLE to file.nameWithoutExtension,
            MediaStore.Audio.Media.ARTIST to MediaStore.UNKNOWN_STRING, MediaStore.Audio.Media.DURATION to 0)
    }

    override fun onCreate() = true

    /**
     * The second path segment, with one trailing s dropped, becomes a MIME prefix: images gives
     * image, while video and audio stay as they are. Rows match on their lowercased MIME type, so
     * a row added as IMAGE/JPEG is found. A URI with fewer than two segments matches every row,
     * and the selection, its arguments and the order are not applied.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        MatrixCursor(projection).apply {
            // content://media/external/images/media holds the image rows, .../video/media the video rows
            val type = uri.pathSegments.getOrNull(1)?.removeSuffix("s")
            rows.filter { (it[MediaStore.MediaColumns.MIME_TYPE] as String).lowercase().startsWith(type ?: "") }
                .forEach { row -> addRow(projection!!.map { row[it] }) }
        }

    /**
     * args is read as an id followed by a path pattern. A row goes if its id equals the first, or
     * if its path ends with the second once a leading % is dropped, as in a LIKE suffix pattern.
     * Returns how many rows went, 0 when none matched.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val before = rows.size
        rows.removeAll { it[MediaStore.MediaColumns._ID].toString() == args!![0] || (it[MediaStore.MediaColumns.DATA] as String).endsWith(args[1].removePrefix("%")) }
        return before - rows.size
    }

    /**
     * The provider serves only reads and deletes: type lookups and inserts give null, and updates
     * change nothing.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class MediaFileRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Closing and forgetting the singleton makes the next test open a new database.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun galleryImage(provider: TestMediaProvider, name: String): File {
        // Writes real bytes under the storage root, so the copy can be compared by content and the
        // source's deletion can be observed.
        val file = File(StorageConfig.STORAGE_ROOT_FOLDER, "DCIM/$name").apply { parentFile!!.mkdirs(); writeText("pixels of $name") }
        // The upper-case MIME type still passes the provider's lowercased filter, yet
        // images[0].mimeType must come back as image/jpeg.
        provider.addImage(file, "DCIM", "IMAGE/JPEG")
        return file
    }

    @Test
    fun hidesGalleryImagesIntoAVaultFolder() {
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        val source = galleryImage(provider, "beach.jpg")
        val repository = MediaFileRepository(context)

        val images = repository.queryImages(null)
        assertEquals(listOf("beach.jpg"), images.map { it.name })
        assertEquals("DCIM", images[0].bucket)
        assertEquals("image/jpeg", images[0].mimeType)

        // The folder id set on the item is what findByFolder(7L) later finds the saved record by.
        images[0].folderId = 7L
        val hidden = off { MediaFileRepository.copyFiles(repository, images) }

        // copied in under its unique id, the original and its MediaStore row gone, the record saved
        assertEquals(1, hidden.size)
        assertEquals("pixels of beach.jpg", File(hidden[0].destinationPath()).readText())
        assertFalse(source.exists())
        assertTrue(provider.rows.isEmpty())
        val saved = off { ContextHelper(context).findByFolder(7L).blockingGet() }
        assertEquals(listOf("beach.jpg"), saved.map { it.name })
        assertEquals(hidden[0].uniqueId, saved[0].uniqueId)
        // backupPath keeps the directory the file came from.
        assertEquals(source.parent, saved[0].backupPath)
    }

    @Test
    fun aMissingGalleryFileIsNotImportedAndItsStaleRowGoes() {
        val provider = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        // The file is deleted after its row is added, which leaves a row that points at nothing.
        galleryImage(provider, "gone.jpg").delete()
        val repository = MediaFileRepository(context)

        val hidden = off { MediaFileRepository.copyFiles(repository, repository.queryImages(null)) }

        assertTrue(hidden.isEmpty())
        assertTrue(provider.rows.isEmpty())
        // findByFolder(null) finds nothing, so no record was saved for the missing file.
        assertTrue(off { ContextHelper(context).findByFolder(null).blockingGet() }.isEmpty())
    }
}
