/*
 * Covers MultiTask, a Runnable whose kind decides how its two arguments are combined. The kinds
 * provide a value once, collect providers into a set, run a queued runnable or send a report.
 * Others cancel a future once work is marked cancelled, show a view, forward camera state to a
 * stream observer, or close a deferrable surface. The camera-state asserts wait until the main
 * looper has been idled.
 */
package app.dispatch5

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.P_2
import androidx.camera.core.impl.Q_2
import androidx.lifecycle.MutableLiveData
import app.components.ActionHandler
import app.components.ProviderSet
import app.concurrent.CancellableFuture
import app.futures.FutureChain
import app.priority.SendPriority
import app.report.ReportSender
import app.stream.StreamState
import app.transport.TransportContext
import app.transport.TransportHandle
import app.transport.TransportRuntimeHolder
import app.work.WorkRunner
import app.workstate.CancelledMarker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preview.StreamObserver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
class MultiTaskTest {

    @Test
    fun firebaseProvidersAreSetOnceAndSetsCollectValues() {
        var provided: Any? = null
        val optional = ActionHandler { provided = it.invoke() }
        // Kind 1 hands the lambda's value to the optional handler, whose invoke then returns it.
        MultiTask(1, optional, { "config" } as () -> Any?).run()
        assertEquals("config", provided)
        assertEquals("config", optional.invoke())
        try {
            // A second provide on the same handler must throw.
            MultiTask(1, optional, { "again" } as () -> Any?).run()
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("provide() can be called only once.", e.message)
        }

        val set = ProviderSet()
        MultiTask(2, set, { "a" } as () -> Any?).run()
        assertEquals(1, set.providers.size)
        // The set is read before the second provider arrives, yet its values must still include
        // the later "b".
        set.get()
        MultiTask(2, set, { "b" } as () -> Any?).run()
        assertEquals(setOf("a", "b"), set.values)
    }

    @Test
    fun queuesReportsAndWorkCancellationFollowTheirKinds() {
        val queue = androidx.lifecycle.g_2(1)
        val ran = ArrayList<Int>()
        // Kind 8 runs the Runnable it was given.
        MultiTask(8, queue, Runnable { ran += 1 }).run()
        assertEquals(listOf(1), ran)

        val latch = CountDownLatch(1)
        val transport = TransportHandle(TransportContext("cct", SendPriority.DEFAULT))
        // Kind 26 sends through the transport and counts the latch down to 0.
        MultiTask(26, ReportSender(transport), latch).run()
        assertEquals(0L, latch.count)
        // The last scheduled entry holds the context raised from DEFAULT to HIGHEST, paired with
        // 1.
        assertEquals(TransportContext("cct", SendPriority.HIGHEST) to 1, TransportRuntimeHolder.getInstance().scheduler.scheduled.last())

        val work = WorkRunner()
        val future = object : FutureTask<Any?>({ null }), CancellableFuture<Any?> {}
        // Kind -1 leaves the future alone while the work's result is not a cancelled marker.
        MultiTask(-1, work, future).run()
        assertFalse(future.isCancelled)
        work.resultFuture.value = CancelledMarker(true)
        // Once the result future holds CancelledMarker(true), the same call cancels the future.
        MultiTask(-1, work, future).run()
        assertTrue(future.isCancelled)

        val panel = FrameLayout(RuntimeEnvironment.getApplication()).apply { visibility = View.GONE }
        // Kind 28 makes the first view visible.
        MultiTask(28, panel, FrameLayout(RuntimeEnvironment.getApplication())).run()
        assertEquals(View.VISIBLE, panel.visibility)
    }

    @Test
    fun cameraStreamStateFollowsTheCameraAndSurfacesReportTermination() {
        val state = MutableLiveData(StreamState.IDLE)
        val observer = StreamObserver(null, state, null)
        // The executor runs each task at once on the calling thread.
        val wrapper = P_2(java.util.concurrent.Executor { it.run() }, observer)
        MultiTask(7, wrapper, Q_2(CameraInternal.State.OPEN)).run()
        // The stream state is checked only after the main looper has run everything queued on it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(observer.started)
        assertEquals(StreamState.STREAMING, state.value)
        // Closing the camera stops the observer and sets the state back to IDLE.
        MultiTask(7, wrapper, Q_2(CameraInternal.State.CLOSED)).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(observer.started)
        assertEquals(StreamState.IDLE, state.value)

        val ok = FutureChain().apply { complete(null) }
        val surface = DeferrableSurface(ok as com.google.common.util.concurrent.ListenableFuture<Void?>)
        // DeferrableSurface.l is a shared counter, so the test compares against its value before
        // the run instead of a fixed number.
        val used = DeferrableSurface.l.get()
        MultiTask(5, surface, "trace").run()
        assertEquals(used - 1, DeferrableSurface.l.get())
        val failed = FutureChain().apply { completeExceptionally(RuntimeException("gone")) }
        try {
            // A failed termination future makes kind 5 throw IllegalArgumentException whose
            // message begins with the class name.
            MultiTask(5, DeferrableSurface(failed as com.google.common.util.concurrent.ListenableFuture<Void?>), "trace").run()
            fail()
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message!!.startsWith("DeferrableSurface"))
        }
    }
}
