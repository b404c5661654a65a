/*
 * Maps an integer kind to one deferred action, so a single Runnable class can be posted for many
 * unrelated targets. The caller must pair target with the kind whose branch casts it to the
 * expected type; a mismatched pair is not caught at construction and fails with ClassCastException
 * only when run. The branches share no state. Branch 4 does not do its work inline; it hands a new
 * ScheduledRunnable to the scheduler's executor. Any kind not matched by 0 through 28, negative
 * values included, falls to the process lifecycle branch.
 */
package app.dispatch

import analytics.AnalyticsCollector
import android.net.Uri
import android.os.Trace
import androidx.activity.DrawnReporter
import androidx.activity.FullyDrawnExecutor
import androidx.emoji2.text.FontRequestMetadataLoader
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ThreadUtils
import camera.CameraController
import camera.InternalState
import camera.OpenAvailabilityListener
import camera.StateCallback
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.material.carousel.CarouselLayoutManager
import com.zipoapps.premiumhelper.ui.settings.delete_account.PhDeleteAccountActivity
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity
import com.zipoapps.premiumhelper.util.FileMapping
import config.VisibilityConfig
import core.VisibilityTracker
import divview.ReleasableViewGroup
import emoji.MetadataRepo
import loader.PendingAction
import media.MediaStateHolder
import media.MediaTaskQueue
import metadata.MetadataListReader
import pipeline.ProcessingPipeline
import processing.ProcessorNode
import processing.SurfaceOutput
import processing.DefaultSurfaceProcessor as SurfaceProcessor
import scheduling.WorkScheduler
import state.PendingUpdate
import status.Status
import subscriptions.Subscription
import support.LoaderCallback
import typeface.TypefaceCompatHolder
import video.SphericalSurfaceView
import widget.CustomLayout
import java.util.WeakHashMap

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    // The uri is not used; this always selects the request result action.
    constructor(runner: RequestRunner, uri: Uri) : this(runner, 2)

    override fun run() {
        when (kind) {
            0 -> {
                // Cancellation is not reported through a separate cancel callback; it reaches the
                // handle's callback as an error built with code 0.
                val cause = RequestError(0, "Request is canceled", null)
                (target as RequestHandle).callback.onError(cause)
            }
            1 -> (target as PendingTask).execute()
            2 -> (target as RequestRunner).session.callback.onResult(
                Status(1)
            )

            3 -> (target as WorkItem).complete()
            4 -> {
                val scheduler = target as WorkScheduler
                // The work runs on the scheduler's own executor thread rather than the caller's,
                // wrapped in a ScheduledRunnable built with 9.
                val body = ScheduledRunnable(scheduler, 9)
                scheduler.executor.execute(body)
            }

            5 -> {
                // Erasure means only the function type is checked here, not its return type; the
                // provider's result is discarded.
                @Suppress("UNCHECKED_CAST")
                val provider = target as () -> Any?
                provider.invoke()
            }

            6 -> (target as SurfaceOutput).close()
            7 -> {
                val processor = target as SurfaceProcessor
                // The flag is set first so that it is already true when releaseIfReady runs.
                processor.released = true
                processor.releaseIfReady()
            }

            8 -> (target as ProcessorNode).release()
            9 -> {
                val pipeline = target as ProcessingPipeline
                val outputs = pipeline.outputs
                // A null or empty map closes nothing and skips the main-thread check; otherwise
                // the check runs on the first entry before any surface is closed, so an
                // off-main-thread call throws before touching anything.
                outputs?.values?.forEach {
                    ThreadUtils.checkMainThread()
                    it.settableSurface.close()
                    // The consumer is asked to close, then dropped and the output marked closed,
                    // so a repeat pass only closes the surface again.
                    it.consumer?.requestClose()
                    it.consumer = null
                    it.closed = true
                }
            }

            10 -> (target as MediaStateHolder).refresh(false)
            11 -> (target as MediaTaskQueue).drain()
            12 -> {
                val collector = target as AnalyticsCollector
                val eventTime = collector.currentEventTime()
                // The event is sent before the listener set is released, because after release no
                // listeners would remain to receive it; one eventTime is captured and used for
                // both the event and the callback.
                collector.sendEvent(eventTime, 1028) { listener -> listener.onPlayerReleased(eventTime) }
                collector.listeners.release()
            }

            13 -> (target as PhDeleteAccountActivity).finish()
            14 -> (target as PendingAction).perform()
            15 -> {
                val view = target as SphericalSurfaceView
                val surface = view.surface
                // Players drop their video output only when a surface exists. Both fields are
                // cleared after release, so a second run finds nulls and releases nothing.
                if (surface != null) {
                    view.videoSurfaceListeners.forEach { it.player.setVideoOutput(null) }
                }
                view.surfaceTexture?.release()
                surface?.release()
                view.surfaceTexture = null
                view.surface = null
            }

            16 -> {
                val activity = target as PHSplashActivity
                activity.proceed()
            }

            17 -> {
                val subscription = target as Subscription
                // The cancelled flag makes this idempotent: a second run skips the listener and
                // the removal. The flag is set last, after the owner's set is updated.
                if (!subscription.cancelled) {
                    subscription.listener?.onCancelled(subscription.key)
                    subscription.owner.activeSubscriptions.remove(subscription)
                    subscription.cancelled = true
                }
            }

            18 -> (target as DefaultDrmSession).release(null)
            19 -> (target as CustomLayout).requestLayout()
            20 -> (target as CarouselLayoutManager).refreshKeylineState()
            21 -> {
                val view = target as ReleasableViewGroup
                var index = 0
                // The child count is re-read on every pass. A null child at an index below the
                // count throws IndexOutOfBoundsException. Each child is released before
                // removeAllViews detaches them all.
                while (index < view.getChildCount()) {
                    val child = view.getChildAt(index) ?: throw IndexOutOfBoundsException()
                    index++
                    LoaderCallback.releaseView(view.releaseViewVisitor, child)
                }
                view.removeAllViews()
            }

            22 -> {
                val tracker = target as VisibilityTracker
                val visibleViews = tracker.visibleViews as WeakHashMap<*, *>
                val config = tracker.config as VisibilityConfig
                config.onVisibleViewsChanged(visibleViews)
                // Cleared only after the config has been notified with the current visible views.
                tracker.updatePosted = false
            }

            23 -> {
                val update = target as PendingUpdate
                // apply gets the stored value only when an update is pending, but pending is
                // cleared either way, so a run with nothing pending does nothing.
                if (update.pending) {
                    update.apply(update.value, true)
                }
                update.pending = false
            }

            24 -> {
                val executor = target as FullyDrawnExecutor
                // The field is cleared only after the runnable returns; if it throws,
                // currentRunnable stays set.
                executor.currentRunnable?.let {
                    it.run()
                    executor.currentRunnable = null
                }
            }

            25 -> DrawnReporter.runReport(target as DrawnReporter)
            26 -> {
                val listener = target as OpenAvailabilityListener
                // Opening is attempted only while the camera is pending open; in any other state
                // the signal is ignored.
                if (listener.camera.state == InternalState.PENDING_OPEN) {
                    listener.camera.tryOpenCameraDevice(false)
                }
            }

            27 -> {
                val callback = target as StateCallback
                val camera = callback.cameraImpl
                // The session is reopened only when the camera is already opened.
                if (camera.state == InternalState.OPENED) {
                    camera.reopenSession()
                }
            }

            28 -> {
                val factory = target as FontRequestMetadataLoader
                // With no callback registered, the run returns before fetching. The lock is held
                // only for this check, so the font fetch runs unlocked.
                synchronized(factory.mLock) {
                    if (factory.mCallback == null) return
                }
                try {
                    val fontsResult = factory.retrieveFontInfo()
                    val statusCode = fontsResult.resultCode
                    if (statusCode == 2) {
                        synchronized(factory.mLock) {
                            // Only the lock is taken for this result code.
                        }
                    }
                    // Any nonzero code, 2 included, becomes an exception that the catch below
                    // reports through onFailed.
                    if (statusCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }

                    var metadataRepo: MetadataRepo? = null
                    try {
                        // Each trace section is closed in its own finally, so the nesting stays
                        // balanced even if typeface creation, mapping or parsing throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceCompatHolder.impl
                            .createFromFontInfo(factory.mContext, arrayOf(fontsResult), 0)
                        val fontBuffer = FileMapping.mmap(factory.mContext, fontsResult.uri)

                        if (fontBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            metadataRepo = MetadataRepo(typeface, MetadataListReader.read(fontBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    synchronized(factory.mLock) {
                        // Every path that leaves metadataRepo null has thrown before this point.
                        // The callback is read under the lock, so one cleared meanwhile is
                        // skipped.
                        factory.mCallback?.onLoaded(metadataRepo!!)
                    }
                    factory.cleanUp()
                } catch (t: Throwable) {
                    synchronized(factory.mLock) {
                        factory.mCallback?.onFailed(t)
                    }
                    factory.cleanUp()
                }
            }

            else -> {
                // ON_PAUSE is sent when no activity is resumed, and ON_STOP only when none is
                // started and a pause has been sent. Example: resumed 0 and started 0 send
                // ON_PAUSE then ON_STOP in one run; resumed 0 and started 1 send only ON_PAUSE.
                val owner = target as ProcessLifecycleOwner
                val resumedCount = owner.resumedCounter
                val registry = owner.registry
                if (resumedCount == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
        }
    }
}
