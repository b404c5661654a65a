/*
 * Exercises MultiHandler and two TaggedHolder classes, each built from a number or from captured
 * objects and acting differently according to what it holds. Each test feeds one case after
 * another and checks the result. The first test covers a Matroska reader, JSON encoding, an Rx
 * mapping, a class filter, loaders, divider styling and a web message listener. The second covers
 * a cache key, subtitle cues, SQLite binding, tag state, cameras, asset URLs, caption tracks and
 * indicator styling. The third covers cache file names, stored values, a card state cache, a view
 * pool, swipe dismissal, a buffer pool, a latch, a review callback and a future result.
 */
package vault

import android.net.Uri
import app.core.TaggedHolder
import app.handler.AssetLoader
import app.handler.MultiHandler
import app.handler.MultiLoaderFactory
import app.handler.ResourceUriLoader
import divexpr.Expr
import divexpr.ValueResolver
import divmodel.DividerStyle
import divmodel.Orientation
import divview.DividerView
import extractor.MediaInput
import extractor.OutputSink
import extractor.SeekMapOutput
import io.reactivex.rxjava3.core.Single
import json.EncoderConfig
import loaders.CachedLoader
import matroska.MatroskaReader
import matroska.Track
import media.MediaFormat
import media.MediaFormatBuilder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.ParseError
import presenter.FunctionAdapter
import singles.MappedSource
import state.TagState
import tags.ViewTag
import tracks.TrackIds
import util.ByteReader

@RunWith(RobolectricTestRunner::class)
class LibraryKindsTest {

    @Test
    fun multiHandlerLibraryKinds() {
        // Matroska: a track entry, its integers, one simple block committed at its scaled time, the seek map
        val reader = MatroskaReader(SeekMapOutput())
        val matroska = MultiHandler(reader, 0)
        // Starting this element gives the reader a fresh current track whose sample rate is 8000.
        matroska.startElement(174, 0, 0)
        assertEquals(8000, reader.currentTrack.sampleRate)
        // The flag is set by hand so the integers that follow go to the current track.
        reader.inTrackEntry = true
        matroska.readInteger(215, 1)
        matroska.readInteger(21432, 3)
        assertEquals(1, reader.currentTrack.number)
        assertEquals(1, reader.currentTrack.stereoMode)
        // The value 1 for this element must raise ParseError; the catch lets the test go on, and
        // any other outcome fails it.
        try {
            matroska.readInteger(20529, 1)
            throw AssertionError("ContentEncodingOrder 1 accepted")
        } catch (expected: ParseError) {
        }
        // Track 1 is registered with an output list so the block below has somewhere to land.
        val track = Track().apply { output = ArrayList() }
        reader.tracks.put(1, track)
        matroska.readInteger(231, 0)
        // The seven bytes yield one committed sample of three bytes, at 2000 µs with flags 1.
        matroska.readBlock(163, 7, MediaInput(byteArrayOf(0x81.toByte(), 0, 2, 0x80.toByte(), 9, 9, 9)))
        assertEquals(1, reader.committed.size)
        assertEquals(2000L, reader.committed[0].timeUs)
        assertEquals(3, reader.committed[0].size)
        assertEquals(1, reader.committed[0].flags)
        matroska.startElement(524531317, 0, 0)
        assertTrue(reader.sentSeekMap)

        // Firebase JSON encoding, the Rx zipper and class filter, Glide loaders, DivKit divider
        assertEquals("{\"a\":1,\"b\":[\"x\"]}", MultiHandler(EncoderConfig(), 0).toJson(mapOf("a" to 1, "b" to listOf("x"))))
        // The function receives the zipped values as an array and returns the first as a string,
        // so apply(5) gives "5".
        val zipper = MappedSource(Single.just(1), FunctionAdapter(0) { (it as Array<*>)[0].toString() }, 0)
        assertEquals("5", MultiHandler(zipper, 0).apply(5))
        assertTrue(MultiHandler(String::class.java, 0).isInstanceOf("x"))
        assertFalse(MultiHandler(String::class.java, 0).isInstanceOf(1))
        assertTrue(MultiHandler(24).newLoader(null) is CachedLoader)
        // The registered Uri loader returns the URI's last path segment, which is where the "7"
        // asserted below comes from.
        val factory = MultiLoaderFactory().apply {
            register(Uri::class.java, android.content.res.AssetFileDescriptor::class.java, object : AssetLoader<Uri, Any> {
                override fun handles(model: Uri) = true
                override fun load(model: Uri): Any? = model.lastPathSegment
            })
        }
        val resources = RuntimeEnvironment.getApplication().resources
        // The loader built from Resources accepts android.resource URIs and hands them to the
        // factory's registered loader.
        val loader = MultiHandler(resources, 0).newLoader(factory) as ResourceUriLoader
        assertTrue(loader.handles(Uri.parse("android.resource://pkg/raw/7")))
        assertEquals("7", loader.load(Uri.parse("android.resource://pkg/raw/7")))
        val divider = DividerView(RuntimeEnvironment.getApplication())
        // With no style the divider takes the default color and a horizontal orientation; with a
        // style, color 7 and VERTICAL are applied.
        MultiHandler.applyDividerStyle(divider, null, ValueResolver())
        assertEquals(335544320, divider.dividerColor)
        assertTrue(divider.isHorizontal)
        MultiHandler.applyDividerStyle(divider, DividerStyle(Expr(7), Expr(Orientation.VERTICAL)), ValueResolver())
        assertEquals(7, divider.dividerColor)
        assertFalse(divider.isHorizontal)

        // a page's web message reaches the listener with the port it transfers
        val port = java.lang.reflect.InvocationHandler { _, _, _ -> null }
        // The message handler answers getPorts with one port and any other call with "hi".
        val message = java.lang.reflect.InvocationHandler { _, m, _ -> if (m.name == "getPorts") arrayOf(port) else "hi" }
        // The reply handler calls the Callable it is given, so work passed to it runs at once.
        val reply = java.lang.reflect.InvocationHandler { _, _, a -> (a!![0] as java.util.concurrent.Callable<*>).call() }
        var posted: webmessage.MessageData? = null
        MultiHandler(webmessage.MessageListener { _, m, _, _, _ -> posted = m }, 0)
            .onPostMessage(android.webkit.WebView(RuntimeEnvironment.getApplication()), message, Uri.parse("https://a.b"), true, reply)
        assertEquals("hi", posted!!.data)
        assertEquals(1, posted!!.ports!!.size)
    }

    @Test
    fun coreTaggedHolderLibraryKinds() {
        // Glide's safe cache key: the SHA-256 hex of the key, kept for the next call
        val key = object : keys.CacheKey {
            // The key feeds the bytes of "photo" into the digest.
            override fun writeTo(digest: java.security.MessageDigest) = digest.update("photo".toByteArray())
        }
        val keys = TaggedHolder(14)
        // The expected value is computed independently as lowercase, two-digit hex per byte.
        val expected = java.security.MessageDigest.getInstance("SHA-256").digest("photo".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(expected, keys.getOrComputeKey(key))
        assertEquals(expected, keys.getOrComputeKey(key))

        // ExoPlayer subtitle cue times
        val cues = TaggedHolder(0, listOf(listOf("a"), listOf("b"), listOf("c"), listOf("d")), listOf(0L, 10L, 10L, 20L))
        // For 10 the result is 3, the first index whose time is greater than 10, past both equal
        // entries; beyond the last time the result is -1.
        assertEquals(3, cues.findIndexOfTimestamp(10))
        assertEquals(-1, cues.findIndexOfTimestamp(25))
        // For 15 the items are those at index 2, the last time not after 15.
        assertEquals(listOf("c"), cues.getItemsForKey(15))
        assertEquals(4, cues.getSize())

        // sqlite query with its arguments bound in order
        val bound = ArrayList<Any?>()
        // Three arguments of different kinds, bound in their given order.
        val query = TaggedHolder("SELECT ?", arrayOf<Any?>(1, "a", null))
        query.bindTo(object : androidx.sqlite.db.SupportSQLiteProgram {
            override fun bindNull(index: Int) { bound.add(null) }
            override fun bindLong(index: Int, value: Long) { bound.add(value) }
            override fun bindDouble(index: Int, value: Double) { bound.add(value) }
            override fun bindString(index: Int, value: String) { bound.add(value) }
            override fun bindBlob(index: Int, value: ByteArray) { bound.add(value) }
            override fun clearBindings() {}
            override fun close() {}
        })
        assertEquals("SELECT ?", query.getSql())
        assertEquals(3, query.getArgCount())
        // The Int 1 is bound as Long 1L, the string as a string and null through bindNull.
        assertEquals(listOf(1L, "a", null), bound)

        // DivKit tag state: listeners hear a change once
        val heard = ArrayList<TagState>()
        val tags = TaggedHolder(21)
        // The holder's second value is its listener list, cast to add one listener directly.
        @Suppress("UNCHECKED_CAST")
        (tags.second as ArrayList<(TagState) -> Unit>).add { heard.add(it) }
        // Setting the same tag twice notifies the listener only once.
        tags.updateTag(ViewTag.BOUND, null)
        tags.updateTag(ViewTag.BOUND, null)
        assertEquals(1, heard.size)

        // CameraX repository: every camera id once; DivKit asset Urls
        val cameras = TaggedHolder(22)
        cameras.addCameras(androidx.appcompat.widget.y1().apply { e = arrayListOf("0", "1", "0"); this.cameras["0"] = "back"; this.cameras["1"] = "front" })
        assertEquals(setOf("back", "front"), cameras.snapshotValues())
        // The divkit-asset scheme is rewritten to a file URL under the app's divkit asset folder.
        assertEquals("file:///android_asset/divkit/a.png", TaggedHolder(0, null, listOf(assets.AssetUrlRewriter())).rewriteAssetUrl("divkit-asset://a.png"))

        // ExoPlayer CEA-608 caption tracks and the user data they receive
        val captions = TaggedHolder(listOf(MediaFormat(MediaFormatBuilder().apply { sampleMimeType = "application/cea-608" })))
        val sink = OutputSink()
        // Caption tracks are created in the sink, with track 1 taking the CEA-608 format.
        captions.createCaptionTracks(sink, TrackIds("0", 1, 1))
        assertEquals("application/cea-608", sink.tracks[1]!!.format!!.sampleMimeType)
        val header = byteArrayOf(0, 0, 1, 0xB2.toByte(), 0x47, 0x41, 0x39, 0x34, 3)
        // The two bytes after the nine-byte header reach track 1 as its only sample.
        captions.parseMetadata(5L, ByteReader(header + byteArrayOf(0x11, 0x22)))
        assertArrayEquals(byteArrayOf(0x11, 0x22), sink.tracks[1]!!.samples.single().second)

        // DivKit indicator with only an inactive minimum shape: inactive items are that shape over the minimum size
        val px = { v: Int -> schema.FixedSize(schema.SizeUnit.PX, expressions.ValueExpression(v)) }
        val minimumShape = schema.RoundedRectSpec(null, px(1), px(4), px(4), null)
        val spec = schema.IndicatorSpec(expressions.ValueExpression(2.0), expressions.ValueExpression(0.5), expressions.ValueExpression(1),
            expressions.ValueExpression(2), null, null, minimumShape, schema.CircleShapeSpec(schema.CircleSpec(px(3))),
            expressions.ValueExpression(schema.AnimationKind.SCALE), null, px(10))
        val indicator = widgets.IndicatorView(RuntimeEnvironment.getApplication())
        // The resolver returns null for every name, so only constant expressions supply values.
        TaggedHolder.applyIndicatorStyle(indicator, object : expressions.Resolver { override fun resolve(name: String): Any? = null }, spec)
        // The inactive shape is 8 wide, twice the minimum shape's 4.
        assertEquals(8f, indicator.controller.style.inactiveShape.width)
        assertEquals(4f, indicator.controller.style.minimumShape.width)
    }

    @Test
    fun commonTaggedHolderLibraryKinds() {
        // Lottie network cache names: a long key becomes its MD5 hex
        assertEquals("lottie_cache_ab_c.temp.json", app.common.TaggedHolder.buildCacheFileName("a-b_c", app.common.CacheEntry.JSON, true))
        // A 300-character key is replaced by its MD5 hex, here with the zip extension and no temp
        // part.
        assertEquals("lottie_cache_" + java.security.MessageDigest.getInstance("MD5").digest("x".repeat(300).toByteArray())
            .joinToString("") { "%02x".format(it) } + ".zip", app.common.TaggedHolder.buildCacheFileName("x".repeat(300), app.common.CacheEntry.ZIP, false))

        // DivKit stored values from JSON; its array type helper; card state cache; view pool
        val color = app.common.TaggedHolder.parseStoredValue(org.json.JSONObject("{\"value\":\"#ff0000\"}"), storedvalues.ValueType.COLOR, "c")
        // "#ff0000" parses to opaque red as an Int color.
        assertEquals(0xffff0000.toInt(), color.getValue())
        try {
            // A value that is not a URL must be rejected with IllegalArgumentException.
            app.common.TaggedHolder.parseStoredValue(org.json.JSONObject("{\"value\":\"no url\"}"), storedvalues.ValueType.URL, "u")
            throw AssertionError("bad url accepted")
        } catch (expected: IllegalArgumentException) {
        }
        // An empty JSON array is accepted.
        assertTrue(app.common.TaggedHolder(7).getJsonArray(org.json.JSONArray()))
        val cards = app.common.TaggedHolder(26)
        cards.putCardValue("card", "state", "open")
        // Values are kept per card, then per key.
        assertEquals(mapOf("card" to mapOf("state" to "open")), cards.value)
        val pool = app.common.TaggedHolder(11)
        val view = android.view.View(RuntimeEnvironment.getApplication())
        // The entry for tag "text" is built by the given lambda; finding by that tag returns the
        // same view.
        pool.putCacheEntry("text", { view }, 0)
        assertEquals(view, pool.findViewByTag("text"))
        // the accessibility dismiss action tells the swipe behavior's dismiss listener
        var dismissed: android.view.View? = null
        val swipe = com.google.android.material.behavior.SwipeDismissBehavior<android.view.View>()
        swipe.listener = object : com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: android.view.View) { dismissed = view }
            override fun onDragStateChanged(state: Int) {}
        }
        // Performing the dismiss action returns true and passes the view to the listener.
        assertTrue(app.common.TaggedHolder(swipe, 0).perform(view))
        assertEquals(view, dismissed)

        // buffer pool of at most 10; Play Tasks latch; review callback; a future result set once
        val buffers = app.common.TaggedHolder(27)
        val buffer = buffers.acquireBuffer()
        buffers.releaseBuffer(buffer)
        // A released buffer is the one the next acquire hands out.
        assertEquals(buffer, buffers.acquireBuffer())
        val latch = app.common.TaggedHolder(0)
        latch.onSuccess(null)
        // onSuccess counts the latch down to zero.
        assertEquals(0L, (latch.value as java.util.concurrent.CountDownLatch).count)
        var shown = 0
        // The review callback runs the lambda once when the result is DIALOG.
        app.common.TaggedHolder({ shown++ }, 0).onReviewShown(review.ReviewResult.DIALOG)
        assertEquals(1, shown)
        val chain = app.common.TaggedHolder(futures.FutureChain(), 0)
        chain.setFutureResult(completer.Completer())
        try {
            // A second result on the same chain must throw IllegalStateException.
            chain.setFutureResult(completer.Completer())
            throw AssertionError("result set twice")
        } catch (expected: IllegalStateException) {
        }
    }
}
