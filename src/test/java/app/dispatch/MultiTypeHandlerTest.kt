/*
 * Exercises MultiTypeHandler, one class whose integer kind selects among unrelated behaviours:
 * validators, error logging, transport-context queries over SQLite, camera image and surface
 * callbacks, player error delivery, Tink MAC keys, and rebuilding ExoPlayer media-item
 * configurations from Bundles. Each assertion builds a fresh handler for the kind under test, so
 * no state carries between calls. Tink keys pass through two steps: one handler parses a
 * ProtoKeySerialization into a key, and another builds the MAC primitive from it.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Size
import androidx.camera.core.impl.N_2
import com.google.android.exoplayer2.ClippingConfiguration
import com.google.android.exoplayer2.DrmConfiguration
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.LiveConfiguration
import com.google.android.exoplayer2.LocalConfiguration
import com.google.android.exoplayer2.PlayerListener
import com.google.android.exoplayer2.Rating
import com.google.android.exoplayer2.offline.StreamKey
import com.google.crypto.tink.internal.OutputPrefixType
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.shaded.protobuf.ByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MultiTypeHandlerTest {

    /**
     * Turns each two-character pair into one byte in base 16, so "0a10" gives bytes 10 and 16; a
     * trailing odd character is dropped because the array size is length / 2.
     */
    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    @Test
    fun validatorsQueriesAndCameraCallbacks() {
        // Kind 3 must accept an empty string and kind 2 must accept null.
        assertTrue(MultiTypeHandler(3).test("") && MultiTypeHandler(2).test(null))
        // Kind 7 rejects the same empty string that kind 3 accepts.
        assertFalse(MultiTypeHandler(7).test(""))
        assertTrue(MultiTypeHandler(1).isValid(emptyList<Any>()))
        try {
            // Kind 5 must rethrow the exception it is asked to log; the empty catch block is the
            // passing path.
            MultiTypeHandler(5).logError(com.yandex.div.json.ParsingException(com.yandex.div.json.ParsingExceptionReason.INVALID_VALUE, "bad"))
            fail("kind 5 rethrows")
        } catch (e: com.yandex.div.json.ParsingException) {
        }
        // Kind 6 swallows the same kind of exception, and the test passes as long as nothing
        // escapes.
        MultiTypeHandler(6).logError(com.yandex.div.json.ParsingException(com.yandex.div.json.ParsingExceptionReason.INVALID_VALUE, "ignored"))

        // kind 11: each transport context that has events, once, with its decoded extras
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)")
        // Extras are stored as Base64 text using flag 0, the default encoding, and the handler
        // must decode them back to the single byte 7.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, ?)", arrayOf(Base64.encodeToString(byteArrayOf(7), 0)))
        // Context 2 has no events, so it must not appear in the result.
        db.execSQL("INSERT INTO transport_contexts VALUES (2, 'unused', 0, NULL)")
        // Two events point at context 1, yet single() below proves that context is listed only
        // once.
        db.execSQL("INSERT INTO events VALUES (1, 1), (2, 1)")
        val contexts = MultiTypeHandler(11).apply(db) as List<*>
        val context = contexts.single() as com.google.android.datatransport.runtime.TransportContext
        assertEquals("cct", context.backendName)
        // The stored priority integer 2 comes back as Priority.HIGHEST.
        assertEquals(com.google.android.datatransport.Priority.HIGHEST, context.priority)
        assertArrayEquals(byteArrayOf(7), context.extras)
        // Kind 12 reads a cursor over the two event rows and yields true.
        assertEquals(true, MultiTypeHandler(12).apply(db.rawQuery("SELECT * FROM events", null)))

        // an image acquired by accident is closed at once
        val image = ImageProxy()
        MultiTypeHandler(0).b(N_2 { image })
        assertTrue(image.closed)

        // the dummy preview surface is provided, and released with its texture when the camera is done
        val request = androidx.camera.core.SurfaceRequest(Size(640, 480))
        MultiTypeHandler(0).onSurfaceRequested(request)
        // The handler must have attached a valid Surface to the request.
        assertTrue(request.surface!!.isValid)
        request.release()
        // Releasing the request invalidates that same surface.
        assertFalse(request.surface!!.isValid)

        // kind 19: a timed-out release reaches the listener as error 1003
        var code = 0
        // Only onPlayerError is overridden, and code records the error code it is given.
        MultiTypeHandler(19).invoke(object : PlayerListener { override fun onPlayerError(error: ExoPlaybackException) { code = error.errorCode } })
        assertEquals(1003, code)
    }

    @Test
    fun tinkMacKeys() {
        // AesCmacKey proto: version 0, the RFC 4493 key, tag size 16
        val key = hex("2b7e151628aed2a6abf7158809cf4f3c")
        val proto = byteArrayOf(0x08, 0x00, 0x12, 0x10) + key + byteArrayOf(0x1a, 0x02, 0x08, 0x10)
        val serialization = ProtoKeySerialization("type.googleapis.com/google.crypto.tink.AesCmacKey", ByteString(proto), OutputPrefixType.RAW, null)
        // Kind 14 parses the serialization into a key, which kind 13 then turns into an
        // AesCmacPrfMac.
        val aesKey = MultiTypeHandler(14).parseKey(serialization)
        val cmac = MultiTypeHandler(13).createPrimitive(aesKey) as com.google.crypto.tink.mac.AesCmacPrfMac
        // Fixed expected tags for the empty message and for one 16-byte message.
        assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), cmac.computeMac(ByteArray(0)))
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), cmac.computeMac(hex("6bc1bee22e409f96e93d7e117393172a")))

        // HmacKey proto: version 0, params (SHA256, tag 32), a 32-byte key
        val hmacKey = ByteArray(32) { 0x0b }
        val hmacProto = byteArrayOf(0x08, 0x00, 0x12, 0x04, 0x08, 0x03, 0x10, 0x20, 0x1a, 0x20) + hmacKey
        // Kind 0 both parses the HmacKey serialization and creates the primitive, an HmacPrfMac.
        val hmac = MultiTypeHandler(0).createPrimitive(
            MultiTypeHandler(0).parseKey(ProtoKeySerialization("type.googleapis.com/google.crypto.tink.HmacKey", ByteString(hmacProto), OutputPrefixType.RAW, null))
        ) as com.google.crypto.tink.mac.HmacPrfMac
        // Only the length is checked: 32 bytes, the tag size carried in the key's params.
        assertEquals(32, hmac.computeMac("Hi There".toByteArray()).size)

        try {
            // A serialization whose version is not 0 makes parsing throw GeneralSecurityException.
            MultiTypeHandler(14).parseKey(ProtoKeySerialization("type.googleapis.com/google.crypto.tink.AesCmacKey", ByteString(byteArrayOf(0x08, 0x01)), OutputPrefixType.RAW, null))
            fail("only version 0 keys")
        } catch (e: java.security.GeneralSecurityException) {
        }
    }

    @Test
    fun mediaItemBundles() {
        // Kind 27 rebuilds a LiveConfiguration from a bundle holding only the target offset,
        // stored under the class's own key constant.
        val live = MultiTypeHandler(27).fromBundle(Bundle().apply { putLong(LiveConfiguration.i, 5000L) }) as LiveConfiguration
        assertEquals(5000L, live.targetOffsetMs)
        // The max offset, absent from the bundle, comes back as this fixed default.
        assertEquals(-9223372036854775807L, live.maxOffsetMs)

        try {
            // Kind 25 rebuilds a ClippingConfiguration and refuses -1 as a start with
            // IllegalArgumentException.
            MultiTypeHandler(25).fromBundle(Bundle().apply { putLong(ClippingConfiguration.i, -1L) })
            fail("a negative clip start is refused")
        } catch (e: IllegalArgumentException) {
        }

        val uuid = UUID.randomUUID()
        // Kind 26 reads the scheme back from its string form, the headers from a nested Bundle and
        // the track types from an integer list.
        val drm = MultiTypeHandler(26).fromBundle(Bundle().apply {
            putString(DrmConfiguration.k, uuid.toString())
            putBundle(DrmConfiguration.m, Bundle().apply { putString("Auth", "t") })
            putIntegerArrayList(DrmConfiguration.q, arrayListOf(2))
        }) as DrmConfiguration
        assertEquals(uuid, drm.scheme)
        assertEquals(mapOf("Auth" to "t"), drm.licenseRequestHeaders)
        assertEquals(listOf(2), drm.forcedSessionTrackTypes)

        val uri = Uri.parse("file:///vault/a.mp4")
        // Kind 28 takes the uri as a Parcelable and the stream keys as a list of Bundles, each
        // rebuilt as a StreamKey.
        val local = MultiTypeHandler(28).fromBundle(Bundle().apply {
            putParcelable(LocalConfiguration.k, uri)
            putParcelableArrayList(LocalConfiguration.o, arrayListOf(Bundle().apply { putInt(StreamKey.g, 3) }))
        }) as LocalConfiguration
        assertEquals(uri, local.uri)
        // Only one StreamKey field was set, to 3; the other two come back as 0.
        assertEquals(listOf(StreamKey(0, 3, 0)), local.streamKeys)

        // Kind 22 rebuilds a Rating from type 0 and two booleans; the result must be a HeartRating
        // with isHeart true.
        assertTrue((MultiTypeHandler(22).fromBundle(Bundle().apply {
            putInt(Rating.c, 0); putBoolean(HeartRating.g, true); putBoolean(HeartRating.h, true)
        }) as HeartRating).isHeart)
    }
}
