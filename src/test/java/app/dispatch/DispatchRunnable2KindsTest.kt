/*
 * Tests DispatchRunnable2, a Runnable whose first argument chooses which action run() performs on
 * the two objects that follow. The capture test traces CameraX processing failures, single-use
 * callbacks, aborted captures and surface requests. The player test covers ExoPlayer state
 * publication, surface switches, player messages, index hand-off and DRM session preacquisition.
 * Each case wires up only the objects the action touches and checks their fields afterwards.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.os.Looper
import androidx.camera.core.ImageCaptureException
import androidx.work.impl.utils.futures.SettableFuture
import capture.CaptureDispatcher
import capture.CaptureOwner
import capture.ImageProcessor
import capture.PendingCapture
import capture.ProcessRequest
import capture.RequestState
import image.ProcessedImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import index.IndexConsumer
import player.DrmSessionRef
import player.ExoPlayerImpl
import player.PeriodEntry
import player.PeriodHolder
import player.PlaybackInfoUpdate
import player.PlayerMessage
import player.PlayerOwner
import player.PlayerWrapper
import player.Timeline
import player.TimelineSnapshot
import source.PeriodId
import surface.SurfaceHolder
import androidx.camera.core.imagecapture.TakePictureCallback

@RunWith(RobolectricTestRunner::class)
class DispatchRunnable2KindsTest {

    @Test
    fun capturePipelineKinds() {
        val errors = ArrayList<ImageCaptureException>()
        val callback = object : TakePictureCallback {
            override fun onCaptureSuccess(image: ProcessedImage) {}
            override fun onError(error: ImageCaptureException) { errors.add(error) }
        }
        // An already completed future backs both request states.
        val done = SettableFuture.create<Any>().apply { set(null) }
        // The dispatcher's executor runs each task inline, so callbacks happen on the calling
        // thread.
        val pending = PendingCapture(CaptureDispatcher({ it.run() }, null, callback), RequestState(done))
        val owner = CaptureOwner(pending, "file options")
        // Both processing paths fail. Since the owner was given file options, the expected message
        // comes from the on-disk OutOfMemoryError, not the in-memory capture error.
        val failing = object : ImageProcessor {
            override fun processInMemory(request: ProcessRequest): ImageProxy = throw ImageCaptureException(1, "no image", null)
            override fun processOnDisk(request: ProcessRequest): ProcessedImage = throw OutOfMemoryError()
        }

        // kind 9 -> 8 -> 13: a processing failure reaches the capture callback as error 0
        DispatchRunnable2(9, failing, ProcessRequest(owner)).run()
        // Idling the main looper runs anything the failure path posted there before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Processing failed due to low memory."), errors.map { it.message })
        // The pending capture is marked complete even though processing failed.
        assertTrue(pending.completed)

        // kind 13 allows exactly one callback
        try {
            // Only IllegalStateException is caught. If run() returns normally, the AssertionError
            // is thrown and fails the test.
            DispatchRunnable2(13, CaptureDispatcher({ it.run() }, ControllerHolder(callback), callback), ImageCaptureException(0, "x", null)).run()
            throw AssertionError("two callbacks must be refused")
        } catch (e: IllegalStateException) {
        }

        // kind 6 for an aborted capture delivers nothing and closes the image
        val controller = ControllerHolder(callback)
        // aborted is set before the run, so the image must be closed instead of being delivered.
        val aborted = PendingCapture(CaptureDispatcher({ it.run() }, controller, null), RequestState(done)).apply { this.aborted = true }
        val image = ImageProxy()
        DispatchRunnable2(6, CaptureOwner(aborted, null), image).run()
        assertTrue(controller.delivered.isEmpty() && image.closed)

        // kind 24 clears the request that is pending and cancels its task
        var cancelled = false
        val request = camera.SurfaceRequest(camera.CameraInternal(null), android.util.Size(4, 4))
        // The run is given the same request that the session holds as pending.
        val session = processing.ProcessingSession().apply { pendingRequest = request; pendingTask = tasks.Cancelable { cancelled = true } }
        DispatchRunnable2(24, session, request).run()
        // Both conditions must hold: the pending slot is emptied and the task's cancel was called.
        assertTrue(session.pendingRequest == null && cancelled)
    }

    @Test
    fun playerKinds() {
        // kind 18: state is published once every pending operation is acknowledged
        val start = PeriodEntry(Timeline(), PeriodId("p1"), 0L, 0L)
        // pendingAcks 2 minus the first update's 1 leaves 1, so playbackInfo is still the start it
        // was built with. The second update brings the count to 0, and next is published.
        val player = ExoPlayerImpl(start).apply { pendingAcks = 2; periodHolders.add(PeriodHolder()) }
        DispatchRunnable2(18, player, PlaybackInfoUpdate(start).apply { operationAcks = 1 }).run()
        assertSame(start, player.playbackInfo)
        val inner = object : Timeline() { override fun isEmpty() = false }
        // The snapshot maps p2 to 500, which together with the entry's 2,000 gives the 2,500
        // discontinuity position checked below.
        val next = PeriodEntry(TimelineSnapshot(arrayOf(inner), mapOf("p2" to 500L)), PeriodId("p2"), 2000L, 2000L)
        DispatchRunnable2(18, player, PlaybackInfoUpdate(next).apply { operationAcks = 1; positionDiscontinuity = true }).run()
        assertSame(next, player.playbackInfo)
        // The period holder takes the inner timeline from the snapshot, not the snapshot itself.
        assertSame(inner, player.periodHolders[0].timeline)
        assertTrue(player.positionDiscontinuity)
        assertEquals(2500L, player.discontinuityPositionUs)

        // kind 28: every player draws to the new surface
        val holder = SurfaceHolder().apply { listeners.add(PlayerWrapper(player)); surfaceTexture = SurfaceTexture(1) }
        val texture = SurfaceTexture(2)
        DispatchRunnable2(28, holder, texture).run()
        assertSame(texture, holder.surfaceTexture)
        // The holder's new surface is passed on to the listening player.
        assertSame(holder.surface, player.surface)

        // kind 19: a message cancelled before it runs is not delivered
        val handled = ArrayList<Int>()
        // Message 3 is cancelled before the run and never reaches its handler; message 4 does.
        DispatchRunnable2(19, PlayerOwner(), PlayerMessage({ type, _ -> handled.add(type) }, 3, null).apply { cancel() }).run()
        DispatchRunnable2(19, PlayerOwner(), PlayerMessage({ type, _ -> handled.add(type) }, 4, null)).run()
        assertEquals(listOf(4), handled)

        // kind 22 hands the next index on
        var handed = -1
        DispatchRunnable2(22, app.accessibility.IndexSource(5), IndexConsumer { handed = it }).run()
        assertEquals(5, handed)

        // default: a DRM session is preacquired only while the manager is prepared
        val manager = DefaultDrmSessionManager().apply { playbackLooper = Looper.getMainLooper() }
        val reference = DefaultDrmSessionManager.PreacquiredSessionReference(manager, null)
        // 99 is not a listed kind and falls to the default branch. With no prepare calls counted,
        // the reference is not added.
        DispatchRunnable2(99, reference, DrmSessionRef()).run()
        assertFalse(manager.preacquiredSessionReferences.contains(reference))
        manager.prepareCallsCount = 1
        // Once a prepare call is counted, the same run adds the reference and gives it a session.
        DispatchRunnable2(99, reference, DrmSessionRef()).run()
        assertTrue(manager.preacquiredSessionReferences.contains(reference) && reference.session != null)
    }
}
