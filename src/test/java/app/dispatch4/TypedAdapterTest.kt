/*
 * Checks TypedAdapter, whose kind picks the behaviour. Some kinds are JSON parsers for
 * crash-report records that name any missing required property. Others are a character-code
 * predicate, dispatch to one of five Processor methods, and reading a string from the app's
 * package info or system features.
 */
package app.dispatch4

import android.content.pm.PackageManager
import android.util.JsonReader
import app.relay.Payload
import app.relay.Processor
import app.util.NativeLib
import app.util.ThreadInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class TypedAdapterTest {
    /**
     * Wraps the JSON text in an Android JsonReader and hands it to a new adapter of the given
     * kind.
     */
    private fun parse(kind: Int, json: String) = TypedAdapter(kind).parse(JsonReader(StringReader(json)))

    @Test
    fun crashReportJsonParsesFilesThreadsAndLibrariesAndNamesWhatIsMissing() {
        // contents arrives as Base64 text and is stored decoded; the extra "x" field is skipped
        // without error.
        val file = parse(21, """{"filename":"log.txt","contents":"aGk=","x":1}""") as app.util.FileContents
        assertEquals("log.txt", file.filename)
        assertEquals("hi", String(file.contents!!))
        val thread = parse(22, """{"name":"main","importance":4,"frames":[{"pc":1,"symbol":"f"}]}""") as ThreadInfo
        // Frame numbers are read as Long, so pc equals 1L rather than Int 1.
        assertEquals(mapOf("pc" to 1L, "symbol" to "f"), thread.frames!![0])
        // The uuid is Base64-decoded into a string, and the constructor's argument order differs
        // from the JSON key order.
        assertEquals(NativeLib(16L, "libc.so", "id", 8L), parse(23, """{"baseAddress":16,"size":8,"name":"libc.so","uuid":"aWQ="}"""))
        try {
            parse(22, """{"frames":[]}""")
            fail()
        } catch (e: IllegalStateException) {
            // Every missing required property is named, space-separated, in this order.
            assertEquals("Missing required properties: name importance", e.message)
        }
    }

    @Test
    fun framePredicateDispatchAndInstallerFieldsFollowTheirKinds() {
        val a = TypedAdapter(0)
        // Character codes are passed as ints; the first argument alone changes the outcome for the
        // same codes, as the next two lines show.
        assertTrue(a.evaluate(3, 'C'.code, 'O'.code, 'M'.code, 'M'.code))
        assertTrue(a.evaluate(2, 'M'.code, 'L'.code, 'L'.code, 0))
        assertFalse(a.evaluate(3, 'M'.code, 'L'.code, 'L'.code, 0))

        val calls = ArrayList<String>()
        val processor = object : Processor {
            override fun submit(payload: Payload) { calls += "submit" }
            override fun offer(payload: Payload) { calls += "offer" }
            override fun post(payload: Payload) { calls += "post" }
            override fun push(payload: Payload) { calls += "push" }
            override fun accept(payload: Payload) { calls += "accept" }
        }
        // Kinds 25 to 29 each call a different method once, in this order.
        for (k in 25..29) TypedAdapter(k).dispatch(processor, object : Payload {})
        assertEquals(listOf("submit", "offer", "post", "push", "accept"), calls)

        val app = RuntimeEnvironment.getApplication()
        // Kind 4 returns the target SDK version as text.
        assertEquals(app.applicationInfo.targetSdkVersion.toString(), TypedAdapter(4).extractLibraryVersion(app))
        assertEquals("", TypedAdapter(6).extractLibraryVersion(app))
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, true)
        // Kind 6 returns an empty string until the watch feature is present; kind 0 returns an
        // empty string.
        assertEquals("watch", TypedAdapter(6).extractLibraryVersion(app))
        assertEquals("", TypedAdapter(0).extractLibraryVersion(app))
    }
}
