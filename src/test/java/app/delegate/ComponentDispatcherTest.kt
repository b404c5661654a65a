/*
 * Tests ComponentDispatcher, which takes an object and an int and acts as a different callback or
 * adapter for each combination. The cases cover a purchase history listener, review and
 * profile-install reporters, Glide encoders, fetchers and loaders, collections, a JSON builder,
 * futures, an Rx emitter, crash and analytics hooks, a cipher factory, a CameraX node, a tab
 * listener and a flow. Each case builds a dispatcher around a concrete object and checks the
 * effect on that object. tearDown closes and clears the AppDatabase singleton so that no test
 * inherits another test's database.
 */
package app.delegate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import app.core.LazyUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.jalleria.videophoto.data.AppDatabase
import managers.BillingManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import review.ReviewResult
import androidx.core.util.Pools
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader
import com.google.android.material.tabs.TabLayout
import config.SettingsProvider
import crashes.CrashController
import crypto.EngineWrapper
import emitters.CreateEmitter
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import measurement.AnalyticsConnectorImpl
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import processing.SurfaceOutput
import processing.SurfaceProcessor
import java.util.concurrent.Callable
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class ComponentDispatcherTest {
    /**
     * A getter rather than a stored value, so it always returns the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The shared instance is closed and then nulled, so one test's database does not leak into
        // the next.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    /**
     * Builds a history record whose JSON holds only the given productIds, with a fixed signature.
     */
    private fun record(vararg ids: String) = PurchaseHistoryRecord(JSONObject().put("productIds", org.json.JSONArray(ids.toList())).toString(), "sig")
    /**
     * Reads isPurchased back from the stored settings JSON, so the test checks what was persisted
     * and not only the in-memory flag. A missing entry parses as {} and gives false.
     */
    private fun savedPurchased() = JSONObject(LazyUtils.app().preferences().getString("app_settings_model", "{}")!!).optBoolean("isPurchased")

    @Test
    fun purchaseHistoryRecordsARemoveAdsPurchaseOnlyFromARealRecord() {
        val manager = BillingManager(app)
        // The dispatcher is the listener handed to the client, and the test then calls its
        // response callback directly.
        val listener = ComponentDispatcher(manager, 14)
        // The store stand-in never connects, so its history has no purchase.
        manager.billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().build(), listener)
        // coins_100 is not a remove-ads id, so neither the setting nor its stored copy becomes
        // true.
        listener.onPurchaseHistoryResponse(ok(), listOf(record("coins_100")))
        assertFalse(LazyUtils.app().settings().isPurchased)
        assertFalse(savedPurchased())

        // remove_ads_tier_1_off, alongside a non-matching record, is enough to set the flag, the
        // checked mark and the persisted copy.
        listener.onPurchaseHistoryResponse(ok(), listOf(record("coins_100"), record("remove_ads_tier_1_off")))
        assertTrue(LazyUtils.app().settings().isPurchased)
        assertTrue(LazyUtils.app().settings().purchaseHistoryChecked)
        assertTrue(savedPurchased())
    }

    /**
     * A receiver that calls the dispatcher's diagnostic and result callbacks, so the test can see
     * what they log and which result code they set on the broadcast.
     */
    class ReportingReceiver : ProfileInstallReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val d = ComponentDispatcher(this, 0)
            // The loop below expects this diagnostic to be logged as
            // DIAGNOSTIC_PROFILE_IS_COMPRESSED.
            d.onDiagnosticReceived(1, null)
            // The exception is passed for every code, but the loop expects it attached to the log
            // only for code 7.
            d.onResultReceived(intent!!.getIntExtra("code", 0), RuntimeException("boom"))
        }
    }

    @Test
    fun reviewAndProfileInstallCallbacksReportTheirResults() {
        var shown = 0
        val onShown: () -> Any? = { shown++ }
        // Only IN_APP_REVIEW runs the callback. A null callback with NONE runs nothing and does
        // not throw, so the count stays at 1.
        ComponentDispatcher(onShown, 0).onReviewShown(ReviewResult.IN_APP_REVIEW)
        ComponentDispatcher(null, 0).onReviewShown(ReviewResult.NONE)
        assertEquals(1, shown)

        app.registerReceiver(ReportingReceiver(), IntentFilter("profile"), Context.RECEIVER_EXPORTED)
        // Each case holds a result code, the expected log message, and whether that message
        // carries the exception.
        for ((code, message, error) in listOf(Triple(1, "RESULT_INSTALL_SUCCESS", false), Triple(7, "RESULT_IO_EXCEPTION", true))) {
            // Logs are cleared for each case, so entries 0 and 1 belong to this broadcast alone.
            ShadowLog.clear()
            var result = -1
            // An ordered broadcast lets this final receiver read the result code that
            // ReportingReceiver set.
            app.sendOrderedBroadcast(Intent("profile").putExtra("code", code), null, object : BroadcastReceiver() {
                override fun onReceive(c: Context, i: Intent) { result = resultCode }
            }, null, 0, null, null)
            // Broadcast delivery is queued on the main looper and happens only when the looper is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle()
            // The code sent in comes back as the broadcast result, which shows that the result
            // callback sets it.
            assertEquals(code, result)
            val logs = ShadowLog.getLogsForTag("ProfileInstaller")
            assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs[0].msg)
            assertEquals(message, logs[1].msg)
            assertEquals(error, logs[1].throwable != null)
        }
    }

    @Test
    fun libraryKindsWorkOnTheirStandIns() {
        // Glide: stream encoder into a file, local-URI fetcher, loaders by kind.
        val out = java.io.File(app.cacheDir, "copy.bin")
        // encode copies the stream into the file and returns true on success. The file's content
        // is checked next.
        assertTrue(ComponentDispatcher(LruArrayPool(), 0).encode("abc".byteInputStream(), out, Options()))
        assertEquals("abc", out.readText())
        val uri = android.net.Uri.parse("content://x/1")
        // With a content resolver, build turns a content URI into a stream fetcher.
        assertTrue(ComponentDispatcher(app.contentResolver, 0).build(uri) is StreamLocalUriFetcher)
        val factory = MultiModelLoaderFactory(Pools.SynchronizedPool(4))
        // The same build call yields different loaders: a cached loader when the dispatcher is
        // built from the int 23, and a UriLoader when it is built from a content resolver.
        assertTrue(ComponentDispatcher(23).build(factory) is loaders.CachedModelLoader)
        assertTrue(ComponentDispatcher(app.contentResolver, 0).build(factory) is UriLoader<*>)

        // Containers by kind, kotlinx JSON builder, futures bound once, Rx emitter.
        val set = ComponentDispatcher(0)
        (set.target as HashSet<Any?>).add(1)
        // snapshotSet copies the set, so the 2 added afterwards is not in the snapshot.
        val snapshot = set.snapshotSet()
        (set.target as HashSet<Any?>).add(2)
        assertEquals(setOf(1), snapshot)
        val json = ComponentDispatcher(29)
        val element = object : json.JsonElement() {}
        // putElement returns null for a key that was not set before.
        assertNull(json.putElement(element, "k"))
        // initOwned hands back the built map, which holds the element under k.
        assertEquals(element, json.initOwned()["k"])
        val future = ComponentDispatcher(futures.ListFuture(), 0)
        // The first value is accepted. A second set on the same future throws
        // IllegalStateException, so a value can be bound only once.
        future.setFutureValue(concurrent.Completer())
        assertThrows(IllegalStateException::class.java) { future.setFutureValue(concurrent.Completer()) }
        val results = ArrayList<Any?>()
        val downstream = object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(t: Any) { results += t }
            override fun onError(e: Throwable) { results += e.javaClass.simpleName }
        }
        // The outcome depends on the callable: a value reaches onSuccess, null becomes a
        // NullPointerException error, and a thrown exception is passed on unchanged.
        ComponentDispatcher(Callable { 5 }, 0).subscribeActual(CreateEmitter(downstream))
        ComponentDispatcher(Callable { null }, 0).subscribeActual(CreateEmitter(downstream))
        ComponentDispatcher(Callable { throw failures.ResultException("no") }, 0).subscribeActual(CreateEmitter(downstream))
        // The order matches the three subscriptions because each one runs synchronously on this
        // thread.
        assertEquals(listOf(5, "NullPointerException", "ResultException"), results)

        // Crashlytics: uncaught exception written as a fatal report; analytics event; Tink cipher.
        val controller = CrashController()
        // The uncaught exception is recorded as a single fatal report whose error keeps the
        // message.
        ComponentDispatcher(controller, 0).reportUncaughtException(SettingsProvider(), Thread.currentThread(), IllegalStateException("x"))
        assertEquals("x", controller.fatalReports.single().error.message)
        val analytics = AnalyticsConnectorImpl()
        ComponentDispatcher(analytics, 0).logAppEvent(android.os.Bundle())
        // Events are pairs, and logAppEvent stores _ae as the second element.
        assertEquals("_ae", analytics.events.single().second)
        // createCipher returns a javax Cipher for the named transformation.
        assertTrue(ComponentDispatcher(EngineWrapper(), 0).createCipher("AES/GCM/NoPadding") is Cipher)

        // CameraX: an output goes to the processor until it is released, then it is closed.
        val processor = SurfaceProcessor()
        val node = dispatch.NodeHolder(processor)
        val first = SurfaceOutput()
        // While the processor is not released, the output is handed to it.
        ComponentDispatcher(node, 0).onSuccess(first)
        // After release, the next output is closed instead of being forwarded, so first is the
        // only entry in outputs.
        processor.released.set(true)
        val second = SurfaceOutput()
        ComponentDispatcher(node, 0).onSuccess(second)
        assertEquals(listOf(first), processor.outputs)
        assertTrue(second.closed)

        // Material tabs drive the pager; a flow of kind 13 releases its collector.
        val themed = android.view.ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val pager = ViewPager(themed).apply {
            adapter = object : androidx.viewpager.widget.PagerAdapter() {
                override fun getCount() = 3
                override fun isViewFromObject(view: View, o: Any) = view === o
                // Each page is a plain view, added to its container and used as its own key, which
                // matches isViewFromObject.
                override fun instantiateItem(container: android.view.ViewGroup, position: Int) = View(themed).also { container.addView(it) }
            }
        }
        val tabs = TabLayout(themed).apply { repeat(3) { addTab(newTab()) } }
        // Selecting tab 2 moves the pager to item 2.
        ComponentDispatcher(pager, 0).onTabSelected(tabs.getTabAt(2)!!)
        assertEquals(2, pager.currentItem)
        var released: flowinternal.SafeCollector? = null
        // The block stores the collector it receives and emits 1 through it, so the test can later
        // check that this same collector was released.
        val block: suspend (flowinternal.SafeCollector) -> Unit = { released = it; it.emit(1) }
        val seen = ArrayList<Any?>()
        // runBlocking runs the suspending collection to completion on this thread before the
        // assertions.
        kotlinx.coroutines.runBlocking {
            ComponentDispatcher(block, 13).collectWithContext(object : flow.FlowCollector {
                override suspend fun emit(value: Any?) { seen += value }
            })
        }
        // The value 1 reaches the outer collector, and the collector the block used is marked
        // released once collection ends.
        assertEquals(listOf<Any?>(1), seen)
        assertTrue(released!!.released)
    }
}
