/*
 * Tests the Utils helpers. They pick an icon or a file path for a media item by MIME type and
 * extension, decide whether an item is media or previewable, and format dates and date ranges
 * relative to the current year. They also convert between the vault's stored records and MediaItem
 * through a real database. tearDown closes and clears the database singleton so each test opens
 * its own.
 */
package util

import app.media2.ContextHelper
import app.model.MediaItem
import app.off
import com.jalleria.videophoto.data.AppDatabase
import entity.FileRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every item gets the same folder path, so a path returned by getFileIcon is predictable.
     */
    private fun item(name: String, mime: String?) = MediaItem().apply {
        this.name = name; mimeType = mime; path = "/storage/DCIM"
    }

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun fileTypesAndIcons() {
        // Turns the returned resource id into its entry name, so assertions do not depend on
        // generated id values.
        val icon = { name: String, mime: String? ->
            context.resources.getResourceEntryName(Utils.getFileIcon(item(name, mime)) as Int)
        }
        // Images and videos get their own file path (folder plus name) instead of a resource id,
        // and the MIME type is matched without regard to case.
        assertEquals("/storage/DCIM/a.jpg", Utils.getFileIcon(item("a.jpg", "IMAGE/jpeg")))
        assertEquals("/storage/DCIM/b.mp4", Utils.getFileIcon(item("b.mp4", "video/mp4")))
        assertEquals("ic_file_audio", icon("c.mp3", "audio/mpeg"))
        assertEquals("ic_file_pdf", icon("d.PDF", "application/pdf"))
        // Without a MIME type the extension decides, case-insensitively, and related extensions
        // share an icon: docx gives doc, xlsm gives xls, pptx gives ppt and rar gives zip.
        assertEquals("ic_file_doc", icon("e.docx", null))
        assertEquals("ic_file_xls", icon("f.xlsm", null))
        assertEquals("ic_file_ppt", icon("g.pptx", null))
        assertEquals("ic_file_txt", icon("h.txt", "text/plain"))
        assertEquals("ic_file_csv", icon("i.csv", null))
        assertEquals("ic_file_zip", icon("j.rar", null))
        assertEquals("ic_file_other", icon("noextension", null))

        assertTrue(Utils.isMediaFile(item("c.mp3", "Audio/mpeg")))
        assertFalse(Utils.isMediaFile(item("h.txt", "text/plain")))
        // Both items have a video MIME type, but only the MP4 counts as previewable.
        assertTrue(Utils.isPreviewable(item("b.MP4", "video/mp4")))
        assertFalse(Utils.isPreviewable(item("b.avi", "video/avi")))
    }

    @Test
    fun datesAndDateRanges() {
        // Dates are set at noon UTC, so they fall on the same calendar day in any zone within 12
        // hours of UTC; the year is the current UTC year.
        val year = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR)
        val utc = { y: Int, m: Int, d: Int ->
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(y, m, d, 12, 0) }.timeInMillis
        }
        val thisYear = utc(year, Calendar.MARCH, 3)
        val thisYearLater = utc(year, Calendar.MARCH, 9)
        val oldStart = utc(2020, Calendar.MARCH, 3)
        val oldEnd = utc(2020, Calendar.MARCH, 9)

        // A date in the current year omits the year, while an older one includes it.
        assertEquals("Mar 3", Utils.formatDate(thisYear))
        assertEquals("Mar 3, 2020", Utils.formatDate(oldStart))
        val range = { s: Long?, e: Long? -> Utils.formatDateRange(s, e).let { it.first to it.second } }
        assertEquals(null to null, range(null, null))
        assertEquals(null to "Mar 9, 2020", range(null, oldEnd))
        assertEquals("Mar 3" to null, range(thisYear, null))
        assertEquals("Mar 3" to "Mar 9", range(thisYear, thisYearLater))
        // Both in one past year: the year is written once, on the end.
        assertEquals("Mar 3" to "Mar 9, 2020", range(oldStart, oldEnd))
        // Across different years each end keeps its own year, the end showing the current one.
        assertEquals("Mar 3, 2020" to "Mar 9, $year", range(oldStart, thisYearLater))
    }

    @Test
    fun recordsAndMediaItemsConvertBothWays() {
        val photo = item("a.jpg", "image/jpeg").apply {
            id = 555 // the MediaStore id, not a vault row
            uniqueId = "0123abcd"; folderId = 7; size = 2048; duration = 0; dateAdded = 1_600_000_000
            dateModified = 1_600_000_100; resolution = "640x480"; orientation = 90; isFavorite = true
            status = "none"; thumbnailPath = "/cache/a.png"
        }
        val song = item("s.mp3", "audio/mpeg").apply { title = "Song"; artist = "Band"; duration = 61_000 }
        val database = AppDatabase.getInstance(context)
        // Saving assigns the photo its vault row id, which replaces the MediaStore id 555 checked
        // below.
        off { database.saveFiles(listOf(photo, song)) }

        val records = off { ContextHelper(context).getRecentFiles().blockingGet() }
        // The records come back with the song first and the photo second.
        val (readSong, readPhoto) = Utils.fromDtoList(records)
        assertNotEquals(555L, readPhoto.id)
        assertEquals(photo.id, readPhoto.id)
        assertEquals(
            listOf("a.jpg", "image/jpeg", "0123abcd", 7L, "/storage/DCIM", 2048L, 1_600_000_000, 1_600_000_100,
                "640x480", 90, true, false, "none", "/cache/a.png"),
            with(readPhoto) {
                // The photo's folder comes back as backupPath, and isFolder reads false.
                listOf(name, mimeType, uniqueId, folderId, backupPath, size, dateAdded, dateModified, resolution,
                    orientation, isFavorite, isFolder, status, thumbnailPath)
            })
        assertEquals(listOf("Song", "Band", 61_000, false), with(readSong) { listOf(title, artist, duration, isFavorite) })
        // Read back from the vault, the file is its hidden copy; restoring puts it where it came from.
        assertEquals("/storage/DCIM/a.jpg", readPhoto.path())
        assertTrue(readPhoto.sourcePath()!!.endsWith("/.videophoto/0123abcd"))

        // An almost empty record gives an empty name and zero size and duration; favorite 2 reads
        // as not favorite, and directory 1 as a folder.
        val bare = Utils.fromDto(FileRecord().apply { favorite = 2; directory = 1 })
        assertEquals(listOf("", 0L, 0, false, true), listOf(bare.name, bare.size, bare.duration, bare.isFavorite, bare.isFolder))
    }
}
