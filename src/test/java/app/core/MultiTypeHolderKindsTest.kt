/*
 * Exercises MultiTypeHolder, whose constructors set up unrelated behaviours depending on the types
 * of their arguments: a transport stream table reader, a subtitle cue list, a Gson constructor
 * cache, Moshi option names, CameraX output options and a WorkManager preference DAO. Each block
 * builds one holder and checks only its visible result. The DAO case runs on an io thread through
 * off, because Room rejects queries on the main thread.
 */
package app.core

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import app.off
import captions.Caption
import media.ByteArrayReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import transportstream.TransportStreamExtractor
import typetokens.TypeRef
import java.io.File
import java.util.SortedSet
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class MultiTypeHolderKindsTest {

    @Test
    fun parsersCachesAndConstructorsDoWhatTheirKindSays() {
        // Transport stream: each program of the association table gets one reader.
        val extractor = TransportStreamExtractor(1)
        // A reader is registered under key 0 before the table is consumed. Afterwards the test
        // expects that key to be empty, one pending PMT, and a reader at 0x100.
        extractor.readers.put(0, "pat")
        val table = byteArrayOf(0, 0x80.toByte(), 0, 0, 0, 0, 0, 0, 0x00, 0x01, 0xE1.toByte(), 0x00, 0x00, 0x00, 0xE0.toByte(), 0x10)
        MultiTypeHolder(extractor).consume(ByteArrayReader(table))
        assertEquals(1, extractor.remainingPmtCount)
        assertTrue(extractor.readers.get(0x100) != null)
        assertNull(extractor.readers.get(0))

        // Subtitles: events by time, and the cues shown at a time.
        val cue = Caption("hi")
        // Cue times ascend, one per cue. At 1,500 the next event is index 1 (time 2,000), and at
        // 3,000, past the last time, there is none, so the result is -1.
        val subtitle = MultiTypeHolder(5, arrayOf(cue, Caption.EMPTY), longArrayOf(1_000, 2_000))
        assertEquals(1, subtitle.nextEventIndex(1_500))
        assertEquals(-1, subtitle.nextEventIndex(3_000))
        // At 1,500 the cue that started at 1,000 is shown. After 2,000 the current entry is
        // Caption.EMPTY, and the result is an empty list.
        assertEquals(listOf(cue), subtitle.cuesAt(1_500))
        assertTrue(subtitle.cuesAt(2_500).isEmpty())

        // Gson constructors: a no-args constructor first, then the collection defaults.
        val gson = MultiTypeHolder(ConcurrentHashMap<Any?, Any?>())
        // ArrayList has a public no-args constructor. SortedSet is an interface, so it falls back
        // to the TreeSet default.
        assertTrue(gson.createConstructorFactory(TypeRef<Any>(ArrayList::class.java)).construct() is ArrayList<*>)
        assertTrue(gson.createConstructorFactory(TypeRef<Any>(SortedSet::class.java)).construct() is TreeSet<*>)
        // toString prints {} for the map the holder was given, which is still empty after both
        // lookups.
        assertEquals("{}", gson.toString())

        // Moshi options: the names are kept and their quoted forms prepared.
        val options = MultiTypeHolder.fromStrings("a", "b\"c")
        // primary keeps the names unchanged, including the embedded quote.
        assertEquals(listOf("a", "b\"c"), (options.primary as Array<*>).toList())

        // CameraX output options print the file they save to.
        assertTrue(MultiTypeHolder(File("/x/y.jpg")).toString().startsWith("OutputFileOptions{mFile=/x/y.jpg"))
    }

    @Test
    fun workManagerPreferencesAreWrittenAndReadBack() {
        // Passing Runnable::run as the executor runs queued database work on the calling thread.
        val db = WorkDatabase.create(RuntimeEnvironment.getApplication(), Runnable::run, true)
        val dao = MultiTypeHolder(db)
        // Room refuses queries on the main thread, which is the test's thread under Robolectric.
        val value = off {
            dao.insertPreference(Preference("last_cancel_all_time_ms", 42L))
            // A missing key reads as null, so a result of -1 would show that the insert did not
            // land.
            dao.getLongValue("last_cancel_all_time_ms") ?: -1L
        }
        assertEquals(42L, value)
    }
}
