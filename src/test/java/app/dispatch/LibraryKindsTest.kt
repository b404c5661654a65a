/*
 * Drives the app's two switch-style runnables, WorkRunnable and DispatchRunnable, one integer kind
 * at a time against library objects built in the test, then asserts the state each kind leaves
 * behind. Each block builds its own target, runs one kind and checks fields, lists or counters, so
 * blocks share nothing but the Robolectric application and, in one case, the process lifecycle
 * singleton. A separate test runs a work-runtime CoroutineWorker and StartWorkBlock to show how
 * doWork's outcome completes the worker's future. The last test covers small static helpers: flash
 * EXIF, template lookup and a network-permission check.
 */
package app.dispatch

import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import analytics.EventTime
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import androidx.camera.core.impl.CameraCaptureMetaData.FlashState
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.SessionConfig
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.DirectExecutor
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.WorkRunnable
import androidx.work.StartWorkBlock
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import camera.CameraController
import camera.CaptureSession
import camera.InternalState
import camera.OpenAvailabilityListener
import camera.StateCallback
import codec.CodecCallback
import com.airbnb.lottie.LottieTaskInternals
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieResult
import com.google.android.material.sidesheet.SideSheetBehavior
import com.jalleria.videophoto.widget.pattern.PatternLockView
import com.yandex.mobile.ads.impl.ll1
import com.yandex.mobile.ads.impl.tt0
import divview.ReleasableViewGroup
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parsing.ParsingException
import pipeline.PipelineOutput
import pipeline.ProcessingPipeline
import reopen.ReopenTask
import sharing.StreamController
import sidesheet.SettlingTracker
import status.Status
import subscriptions.Subscription
import subscriptions.SubscriptionOwner
import support.ExifBuilder
import support.ReleaseVisitor
import templates.TemplateProvider

/**
 * Robolectric supplies the Application, views, package shadows and main looper that these kinds
 * touch.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryKindsTest {
    /**
     * One application shared by every view and permission check in the class, so the permission
     * changes made in helperOutlines apply to it.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** A worker of work-runtime-ktx; [background] runs the library's own listeners. */
    private class Worker(private val fail: Boolean, background: Executor = DirectExecutor.INSTANCE) : CoroutineWorker(
        RuntimeEnvironment.getApplication(),
        WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            DirectExecutor.INSTANCE, WorkManagerTaskExecutor(background), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
    ) {
        // With fail set, the message "failed" is what the catch block below reads from the
        // ExecutionException's cause.
        override suspend fun doWork(): Result = if (fail) throw IllegalStateException("failed") else Result.success()
    }

    @Test
    fun coroutineWorkerBodies() {
        // the worker of the real work-runtime-ktx runs doWork
        assertEquals(ListenableWorker.Result.success(), Worker(false).startWork().get(5, TimeUnit.SECONDS))
        // StartWorkBlock: doWork's result, or its error, completes the future
        val done = Worker(false).also { runBlocking { StartWorkBlock(it).invoke() } }
        // StartWorkBlock has already finished inside runBlocking, so this is the worker's own
        // result future, completed before get is called.
        assertEquals(ListenableWorker.Result.success(), done.future.get(5, TimeUnit.SECONDS))
        try {
            Worker(true).also { runBlocking { StartWorkBlock(it).invoke() } }.future.get(5, TimeUnit.SECONDS)
            // Reached only if get returned normally, which would mean the error thrown by doWork
            // did not fail the future.
            throw AssertionError("the error must complete the future")
        } catch (e: ExecutionException) {
            // The future wraps the worker's IllegalStateException, so the message is read from
            // cause, not from the ExecutionException itself.
            assertEquals("failed", e.cause?.message)
        }
        // WorkRunnable kind 0 (the library's own listener held back): a cancelled future cancels the worker's job
        val worker = Worker(false) { }
        // This worker's executor is an empty lambda that never runs what it is handed, so
        // cancelling the future leaves the job active, as the next line checks.
        worker.future.cancel(true)
        assertFalse(worker.job.isCancelled)
        // Running kind 0 by hand does the step the held-back listener would have done.
        WorkRunnable(worker, 0).run()
        assertTrue(worker.job.isCancelled)
    }

    /**
     * Each block builds one target and runs WorkRunnable with a kind; no objects pass between
     * blocks.
     */
    @Test
    fun workRunnableKinds() {
        // kind 1: the flush happens when the count lands on 0; one decrement too many is an error
        val codec = CodecCallback().apply { pendingFlushCount = 1; queuedBuffers.add(3) }
        // One pending flush and one queued buffer: this run brings the count to 0, so the queue is
        // emptied and no error is recorded.
        WorkRunnable(codec, 1).run()
        assertTrue(codec.queuedBuffers.isEmpty())
        assertNull(codec.error)
        // The count is already 0, so this extra run must leave an error behind.
        WorkRunnable(codec, 1).run()
        assertNotNull(codec.error)

        // kind 4: success listeners get the value, a failed result goes to the failure path
        val task = LottieTaskInternals<Any?>()
        val got = ArrayList<Any?>()
        // Two listeners append to one list, so got shows which results reached a listener and in
        // what order.
        task.a.add(LottieListener { got.add(it) })
        task.b.add(LottieListener { got.add(it) })
        task.d = LottieResult<Any?>("composition")
        // First run: the result carries the value "composition".
        WorkRunnable(task, 4).run()
        val error = IllegalStateException()
        task.d = LottieResult<Any?>(error)
        // Second run on the same task with the result now carrying the exception; got must end up
        // holding the value and then the exception, each once.
        WorkRunnable(task, 4).run()
        assertEquals(listOf("composition", error), got)

        // kind 9: the dropdown icon and the remembered state follow the popup
        val dropdown = com.google.android.material.textfield.DropdownEndIconState(AutoCompleteTextView(context))
        dropdown.m = true
        // Starts with m set to true; after the run both m and iconChecked must be false.
        WorkRunnable(dropdown, 9).run()
        assertFalse(dropdown.m || dropdown.iconChecked)

        // kind 17: the lock screen's pattern is cleared after a wrong one
        val pattern = PatternLockView(context).apply { pattern.addAll(listOf(1, 2, 3)) }
        // Three cells are added beforehand; kind 17 must leave the list empty.
        WorkRunnable(pattern, 17).run()
        assertTrue(pattern.pattern.isEmpty())

        // kind 18: a settled side sheet takes the target state; while settling goes on it is posted again
        val behavior = SideSheetBehavior<View>().apply { h = 2 }
        val tracker = SettlingTracker(behavior).apply { targetState = 3; posted = true }
        // h starts at 2 and targetState is 3; with no drag helper set, one run writes 3 into h.
        tracker.run()
        assertEquals(3, behavior.h)
        // A drag helper whose lambda returns true is installed before the second run.
        behavior.i = drag.DragHelper { true }
        tracker.run()
        // The tracker must have added itself to its own queue exactly once.
        assertEquals(listOf(tracker), tracker.queue)

        // kind 19: the view is shown, fading in from transparent
        val group = FrameLayout(context).apply { visibility = View.GONE; alpha = 1f }
        // Starts GONE at full alpha; only the resulting visibility is asserted.
        WorkRunnable(group, 19).run()
        assertEquals(View.VISIBLE, group.visibility)

        // kind 22 (session error): only the current camera's session is rebuilt, then the reset is told
        val capture = CaptureController("0")
        // Here WorkRunnable gets a SessionConfig instead of an int kind, and the forwarder's
        // camera id "0" matches the controller's id "0".
        WorkRunnable(ErrorForwarder(capture, "0", null, null, 0), SessionConfig(null)).run()
        assertNotNull(capture.sessionConfig)
        // Exactly one reset for the one error that reached the matching camera.
        assertEquals(1, capture.resets)
        val stream = StreamController("1")
        // Camera ids differ ("0" against "1"): the stream controller still clears its pipeline but
        // gets no reset.
        ErrorForwarder(stream, "0", null, null, 1).onError(SessionConfig(null), SessionConfig.SessionError.SESSION_ERROR_UNKNOWN)
        assertTrue(stream.pipelineCleared)
        assertEquals(0, stream.resets)
        // the listener is given the session config and that the surface needs reset
        val config = SessionConfig(null)
        var told: Pair<SessionConfig, SessionConfig.SessionError>? = null
        // Given an ErrorListener and a SessionConfig, the run calls that listener with the same
        // config.
        WorkRunnable(SessionConfig.ErrorListener { c, e -> told = c to e }, config).run()
        // The error handed over is SESSION_ERROR_SURFACE_NEEDS_RESET, paired with the very config
        // object passed in.
        assertEquals(config to SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET, told)

        // kind 23: a reopen is only valid in REOPENING; it opens the camera
        val camera = CameraController(InternalState.REOPENING)
        // The ReopenTask wraps a StateCallback on a controller that starts in REOPENING.
        WorkRunnable(ReopenTask(StateCallback(camera)), 23).run()
        assertEquals(InternalState.OPENED, camera.state)

        // kind 25: every session of the set is closed
        val sessions = linkedSetOf(CaptureSession(), CaptureSession())
        // Both sessions of the linked set must end up closed, not just the first.
        WorkRunnable(sessions, 25).run()
        assertTrue(sessions.all { it.closed })

        // any other kind dispatches a deferred call
        var called = false
        // 99 matches none of the listed kinds, so the fallback path invokes the deferred call.
        WorkRunnable(deferred.DeferredCall { called = true }, 99).run()
        assertTrue(called)
    }

    /**
     * Same pattern as workRunnableKinds, but DispatchRunnable gives its kind numbers different
     * meanings.
     */
    @Test
    fun dispatchRunnableKinds() {
        // kind 0: the cancelled request's callback hears the error
        var requestError: RequestError? = null
        // The handle's lambda stores the error it receives so that its message can be checked.
        DispatchRunnable(RequestHandle { requestError = it }, 0).run()
        assertEquals("Request is canceled", requestError?.message)

        // kind 2: the session callback gets Status(1)
        var status: Status? = null
        DispatchRunnable(RequestRunner(RequestSession { status = it }), 2).run()
        assertEquals(1, status?.statusCode)

        // kind 9: every output of the pipeline is closed and its consumer asked to close
        var closeRequests = 0
        val output = PipelineOutput().apply { consumer = pipeline.SurfaceConsumer { closeRequests++ } }
        // The pipeline has one output under key "a", so kind 9 has exactly one entry in the
        // outputs map to walk.
        DispatchRunnable(ProcessingPipeline().apply { outputs = mutableMapOf<Any, PipelineOutput>("a" to output) }, 9).run()
        // All three must hold: the output is closed, its settable surface is closed and its
        // consumer field is cleared to null.
        assertTrue(output.closed && output.settableSurface.closed && output.consumer == null)
        // The consumer lambda counts close requests, and exactly one must arrive.
        assertEquals(1, closeRequests)

        // kind 12: the player-released event reaches the listeners, which are then released
        val collector = AnalyticsCollector()
        var released = 0
        // The listener only counts onPlayerReleased calls; every other callback keeps its default.
        collector.listeners.listeners.add(object : AnalyticsListener {
            override fun onPlayerReleased(eventTime: EventTime) { released++ }
        })
        DispatchRunnable(collector, 12).run()
        assertEquals(1, released)
        assertTrue(collector.listeners.released)

        // kind 17: the cancel is told once
        val owner = SubscriptionOwner()
        var cancels = 0
        // The lambda counts cancel notifications for this subscription.
        val subscription = Subscription(owner, "key") { cancels++ }
        owner.activeSubscriptions.add(subscription)
        DispatchRunnable(subscription, 17).run()
        // A second run on the same subscription must not notify again, so cancels stays at 1.
        DispatchRunnable(subscription, 17).run()
        assertEquals(1, cancels)
        // The subscription is also removed from its owner's active set.
        assertTrue(owner.activeSubscriptions.isEmpty())

        // kind 21: children are released, then removed
        val releasedViews = ArrayList<View>()
        // The visitor records each view it is asked to release.
        val views = ReleasableViewGroup(context, ReleaseVisitor { releasedViews.add(it) })
        val child = View(context)
        views.addView(child)
        DispatchRunnable(views, 21).run()
        assertEquals(listOf(child), releasedViews)
        assertEquals(0, views.childCount)

        // kinds 26 and 27: a pending camera opens; an open one reopens its session
        val camera = CameraController(InternalState.PENDING_OPEN)
        // Starts in PENDING_OPEN; kind 26 through the availability listener opens the camera.
        DispatchRunnable(OpenAvailabilityListener(camera), 26).run()
        assertEquals(InternalState.OPENED, camera.state)
        // Runs on the camera that is now OPENED; sessionsOpened counts one session opened.
        DispatchRunnable(StateCallback(camera), 27).run()
        assertEquals(1, camera.sessionsOpened)

        // any other kind: with no activity resumed or started, the process lifecycle pauses and stops
        val process = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        // ProcessLifecycleOwner is a process-wide singleton; with no activity running, the default
        // kind drives it back to CREATED and sets stopSent.
        DispatchRunnable(process, 99).run()
        assertEquals(Lifecycle.State.CREATED, process.lifecycle.currentState)
        assertTrue(process.stopSent)
    }

    @Test
    fun helperOutlines() {
        // the fired flash writes Flash 1 and LightSource 4; an unknown state writes nothing
        val exif = ExifBuilder()
        // The capture result overrides only flashState, set to FIRED.
        MiscUtils.addFlashExif(object : CameraCaptureResult { override val flashState = FlashState.FIRED }, exif)
        // Attributes are stored as strings, and the map comparison ignores order, so only the two
        // key–value pairs matter.
        assertEquals(mapOf("LightSource" to "4", "Flash" to "1"), exif.attributes)
        // Called with no arguments, the capture-result helper returns null.
        assertNull(MiscUtils.getCaptureResult())
        try {
            // An empty TemplateProvider has no "card" template, so getTemplate throws
            // ParsingException.
            MiscUtils.getTemplate(TemplateProvider(), "card", JSONObject())
            throw AssertionError("a missing template must throw")
        } catch (e: ParsingException) {
            assertEquals("Template 'card' is missing!", e.message)
        }

        // the Yandex integration check passes only when the app may use the network
        shadowOf(context).denyPermissions("android.permission.INTERNET")
        // With INTERNET denied, the check's result reports success as false.
        assertFalse(ll1(context, tt0()).a().success)
        shadowOf(context).grantPermissions("android.permission.INTERNET")
        // A fresh check object is built after the permission is granted, and it reports success.
        assertTrue(ll1(context, tt0()).a().success)
    }
}
