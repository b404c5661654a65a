/*
 * Tests the Room-backed file store through FileDao and the ContextHelper repository: counts,
 * recent files, RecordQueryTask running raw queries, folder listing, and moving and deleting
 * media. Each test gets the repository and database from LazyFactory in setUp and closes the
 * singleton database in tearDown, so rows never carry over between tests. Writes are wrapped in
 * off, and reads use the get extension below.
 */
package app.files

import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.EmptyResultSetException
import app.dialog.LazyFactory
import app.media2.ContextHelper
import app.media2.folders
import app.model.MediaItem
import app.off
import com.jalleria.videophoto.data.AppDatabase
import entity.FileRecord
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.Utils
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileDaoTest {
    /**
     * Set in setUp before each test.
     */
    private lateinit var repository: ContextHelper

    // Room refuses queries on the main thread, which is the test's thread under Robolectric.
    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    private fun record(name: String, mime: String?, parent: Long?, size: Long, directory: Int = 0) =
        FileRecord().apply {
            // A null parentId marks a top-level row, and directory 1 marks a folder, as the folder
            // inserts below use it.
            this.name = name; mimeType = mime; parentId = parent; this.size = size; this.directory = directory
        }

    @Before
    fun setUp() {
        // The repository and the shared database as the app makes them (LazyFactory ids 2 and 1).
        val context = RuntimeEnvironment.getApplication()
        repository = LazyFactory(context, 2).invoke() as ContextHelper
        // Identity check: the repository's DAO sits on the same database instance that LazyFactory
        // id 1 returns.
        assertTrue(LazyFactory(context, 1).invoke() === repository.fileDao.db)
    }

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun homeCountsAndRecentFilesComeFromFileEntity() {
        val dao = repository.fileDao
        // insert returns the new row ids in order, so [0] is the folder's id.
        val folderId = off { dao.insert(listOf(record("Album", null, null, 0, directory = 1))) }[0]
        off {
            dao.insert((1..7).map { record("p$it.jpg", "image/jpeg", folderId, 10) } +
                record("v.mp4", "video/mp4", folderId, 20) + record("a.pdf", "application/pdf", folderId, 5))
        }

        // The type "image" counts the seven image/jpeg rows; the pdf and the video are not
        // counted.
        assertEquals(7, dao.countByMimeType("image").get())
        assertEquals(1, dao.countByMimeType("video").get())
        val recent = repository.getRecentFiles().get()
        // Nine files were inserted, but only the six most recent come back, newest first, and the
        // folder row is not among them.
        assertEquals(listOf("a.pdf", "v.mp4", "p7.jpg", "p6.jpg", "p5.jpg", "p4.jpg"), recent.map { it.name })
        assertEquals(folderId, recent[0].parentId)
    }

    @Test
    fun recordQueryTaskRunsTheAppsQueries() {
        val dao = repository.fileDao
        // Both files sit under parent 3, with sizes 100 and 23.
        val ids = off { dao.insert(listOf(record("f.txt", "text/plain", 3, 100), record("g.txt", "text/plain", 3, 23))) }

        val sum = RoomSQLiteQuery.acquire("SELECT SUM(size) FROM file_entity WHERE parent_id = ?", 1).apply { bindLong(1, 3) }
        // Kind 1 returns the SUM as a Long: 100 + 23 = 123.
        assertEquals(123L, off { RecordQueryTask(dao, sum, 1).call() })
        val count = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM file_entity WHERE parent_id = ?", 1).apply { bindLong(1, 3) }
        // Kind 3 returns the COUNT as an Int: 2.
        assertEquals(2, off { RecordQueryTask(dao, count, 3).call() })
        assertEquals("g.txt", dao.findById(ids[1]).get().name)

        // An empty folder has no SUM: the task reports an empty result instead of a null.
        val empty = RoomSQLiteQuery.acquire("SELECT SUM(size) FROM file_entity WHERE parent_id = ?", 1).apply { bindLong(1, 9) }
        // Parent 9 has no rows, so the SUM is null and the task throws EmptyResultSetException.
        val error = runCatching { off { RecordQueryTask(dao, empty, 1).call() } }.exceptionOrNull()
        assertTrue(error is EmptyResultSetException)
    }

    @Test
    fun vaultFoldersMovesAndDeletes() {
        val dao = repository.fileDao
        // Destructures the two new ids: Photos first, Other second.
        val (photos, other) = off { dao.insert(listOf(record("Photos", null, null, 0, 1), record("Other", null, null, 0, 1))) }
        // Both files start in Photos; only a.jpg has an encryptedName.
        off { dao.insert(listOf(record("a.jpg", "image/jpeg", photos, 1).apply { encryptedName = "c0ffee" }, record("b.mp4", "video/mp4", photos, 2))) }

        // after the album a new database starts with
        assertEquals(listOf("My album", "Other", "Photos"), repository.folders().get().map { it.name })
        // Only image rows are returned, mapped to MediaItem.
        val images = Utils.fromDtoList(repository.findByMimeType("image").get())
        assertEquals(listOf("a.jpg"), images.map { it.name })

        // Move the photo to the other folder, then delete it together with its hidden copy.
        val photo: MediaItem = images[0].apply { folderId = other }
        assertEquals(1, off { repository.updateItems(listOf(photo)) })
        assertEquals(other, repository.findById(photo.id).get().parentId)
        // A file is created at the item's destination path so that the delete can be checked on
        // disk.
        val copy = File(photo.destinationPath()).apply { parentFile!!.mkdirs(); writeText("x") }
        assertEquals(1, off { repository.deleteMediaItems(listOf(photo)) })
        // Deleting the item removes the on-disk copy as well as the row.
        assertFalse(copy.exists())
        assertEquals(0, dao.countByMimeType("image").get())
    }
}
