/*
 * Packs many small posted tasks into one Runnable class. The constructor stores a target object
 * and an integer kind, and run() switches on kind, casts target to the type that branch needs and
 * makes one call or a short sequence of calls on it. The branches cover coroutine-worker
 * cancellation, a codec flush counter, activity recreation with a reflective path for API levels
 * below 28, Lottie listener notification, Material and third-party view callbacks, camera session
 * events and a side-sheet settling step. The only state besides target and kind is sessionConfig,
 * which only the secondary constructor sets and only kind 22 reads. Any kind the when does not
 * list falls to the DeferredCall branch.
 */
package androidx.work

import android.app.Activity
import android.app.Application
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.camera.core.impl.SessionConfig
import camera.CameraAction
import camera.CaptureSession
import camera.InternalState
import camera.SessionController
import camera.StateCallback
import capture.CaptureTask
import checks.Preconditions
import codec.CodecCallback
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.jalleria.videophoto.widget.pattern.PatternLockView
import deferred.DeferredCall
import deferred.DeferredCalls
import dispatch.DispatchRunnable
import drag.DragHelper
import java.io.InputStream
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.LinkedHashSet
import pending.PendingUpdate
import recreate.ActivityRecreator
import recreate.RecreateCallbacks
import reopen.ReopenTask
import sidesheet.SettlingTracker
import streams.StreamUtils

/**
 * Runnable whose behaviour is picked by kind. target is cast to the type that branch expects, so a
 * mismatched target and kind fails with ClassCastException only when run() is called.
 */
class WorkRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Kind 22 must be built through the secondary constructor, because reading this lateinit
     * before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionConfig: SessionConfig

    /**
     * This constructor always sets kind to 22, the session error branch. The session config is kept
     * for the listener.
     */
    constructor(target: SessionConfig.ErrorListener, config: SessionConfig) : this(target, 22) {
        sessionConfig = config
    }

    override fun run() {
        when (kind) {
            0 -> {
                // work-runtime-ktx's CoroutineWorker (its future and job are internal to that library):
                // a cancelled future cancels the running work.
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                with(target as CoroutineWorker) { if (future.isCancelled) job.cancel() }
            }

            1 -> {
                val callback = target as CodecCallback
                val lock = callback.lock
                // The counter is read and changed under callback.lock so concurrent decrements
                // never see the same value.
                synchronized(lock) {
                    // After shutdown nothing is counted or flushed.
                    if (!callback.shutDown) {
                        callback.pendingFlushCount -= 1
                        val count = callback.pendingFlushCount
                        // A flush happens only when the count lands exactly on zero. For example,
                        // 1 becomes 0 and flushes, but 0 becomes -1 and reports an error instead,
                        // because the count was decremented more times than it was raised.
                        if (count <= 0) {
                            if (count < 0) {
                                callback.setError(IllegalStateException())
                            } else {
                                callback.flush()
                            }
                        }
                    }
                }
            }

            2 -> {
                val activity = target as Activity
                // A finishing activity is not recreated.
                if (activity.isFinishing) return
                // The level is read once and passed on to restartLegacy, so the branch choice here
                // and the relaunch choice there see the same value.
                val sdkInt: Int = Build.VERSION.SDK_INT
                if (sdkInt >= 28) {
                    // The value is discarded. The read only makes sure ActivityRecreator is
                    // initialised before its reflective members are used.
                    ActivityRecreator.activityThreadClass
                    activity.recreate()
                } else {
                    ActivityRecreator.activityThreadClass
                    // Only API 26 and 27 need requestRelaunchMethod. Other levels below 28 are
                    // flagged 0.
                    val legacyRelaunch = if (sdkInt == 26 || sdkInt == 27) 1 else 0
                    val relaunchMethod: Method? = ActivityRecreator.requestRelaunchMethod
                    // restartLegacy gets the possibly null method handle as it is. Every path
                    // through restartLegacy ends either in the reflective relaunch or in
                    // recreate().
                    restartLegacy(activity, sdkInt, legacyRelaunch, relaunchMethod)
                }
            }

            3 -> {
                StreamUtils.consume(target as InputStream)
            }

            4 -> {
                // The cast of target to a Lottie task happens inside notifyLottieListeners, so a
                // wrong target fails there rather than here.
                notifyLottieListeners()
            }

            // Kinds 5 to 16 each cast target to one library type and forward it to a single method
            // of that library, adding no logic of their own.
            5 -> {
                com.applovin.exoplayer2.a.AnalyticsCollector.x(target as com.applovin.exoplayer2.a.AnalyticsCollector)
            }

            6 -> {
                com.applovin.exoplayer2.m.a.SphericalGLSurfaceView.a(target as com.applovin.exoplayer2.m.a.SphericalGLSurfaceView)
            }

            7 -> {
                com.applovin.exoplayer2.ui.PlayerControls.b(target as com.applovin.exoplayer2.ui.PlayerControls)
            }

            8 -> {
                (target as com.google.android.material.textfield.ClearTextEndIconSwitch).t(true)
            }

            9 -> {
                val delegate = target as com.google.android.material.textfield.DropdownEndIconState
                // isPopupShowing is read once so t() and m are given the same value.
                val popupShowing = delegate.h.isPopupShowing
                delegate.t(popupShowing)
                delegate.m = popupShowing
            }

            10 -> {
                // editText is nullable and its parent may not be a View. In either case the safe
                // calls make this branch do nothing rather than throw.
                val layout = target as TextInputLayout
                (layout.editText?.parent as? View)?.requestLayout()
            }

            11 -> {
                (target as com.google.android.material.timepicker.TimeDisplayRefresher).m()
            }

            12 -> {
                com.monetization.ads.mediation.banner.e_2.b(target as com.monetization.ads.mediation.banner.d_2)
            }

            13 -> {
                com.vungle.ads.t_2.b(target as com.vungle.ads.internal.executor.ExecutorTask)
            }

            14 -> {
                com.vungle.ads.A_2.b(target as com.vungle.ads.A_2)
            }

            15 -> {
                com.vungle.ads.internal.load.AdLoader.a(target as com.vungle.ads.internal.load.AdLoader)
            }

            16 -> {
                com.vungle.ads.internal.util.i_2.a(target as com.vungle.ads.internal.util.i_2)
            }

            17 -> {
                val patternView = target as PatternLockView
                patternView.clearPattern()
            }

            18 -> {
                val tracker = target as SettlingTracker
                // The flag is cleared first so settleToState below can post this tracker again.
                tracker.posted = false
                // behavior is stored untyped on the tracker, so this cast throws unless it is a
                // SideSheetBehavior.
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper: DragHelper? = behavior.i
                // With no drag helper, or once settling has stopped, the target state is applied
                // only while h is 2. Otherwise settling goes on toward targetState.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (behavior.h == 2) {
                        behavior.x(tracker.targetState)
                    }
                } else {
                    // Each re-post runs this branch again, so settling is driven by repeated runs
                    // until continueSettling returns false or there is no drag helper.
                    tracker.settleToState(tracker.targetState)
                }
            }

            19 -> {
                val view = target as ViewGroup
                // Alpha is set to 0 before the view is shown so it fades in over 250 ms instead of
                // appearing at once. The null listener drops any listener left over from an
                // earlier animation on this view.
                view.alpha = 0f
                view.visibility = View.VISIBLE
                val animate: ViewPropertyAnimator = view.animate()
                animate.alpha(1f)
                animate.setDuration(250L)
                animate.setListener(null)
                animate.start()
            }

            20 -> {
                (target as PendingUpdate).update()
            }

            21 -> {
                (target as androidx.camera.core.impl.DeferredCameraStep).a()
            }

            22 -> {
                // Kind 22 always reports this one error, paired with the config stored by the
                // secondary constructor.
                val sessionError: SessionConfig.SessionError = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
                (target as SessionConfig.ErrorListener).onError(sessionConfig, sessionError)
            }

            23 -> {
                val task = target as ReopenTask
                // A cancelled reopen does nothing.
                if (!task.cancelled) {
                    // A reopen is only valid while the camera is REOPENING, and checkState throws
                    // otherwise.
                    Preconditions.checkState(null, (task.callback as StateCallback).cameraImpl.state === InternalState.REOPENING)
                    // The state callback decides whether the open is forced. Either way, the
                    // camera implementation is asked to open with true as its argument.
                    val forceOpen = (task.callback as StateCallback).shouldForceOpen()
                    val cameraImpl = (task.callback as StateCallback).cameraImpl
                    if (forceOpen) {
                        cameraImpl.forceOpenCamera(true)
                    } else {
                        cameraImpl.openCamera(true)
                    }
                }
            }

            24 -> {
                (target as CameraAction).perform()
            }

            25 -> {
                // Every element must be a CaptureSession. A non-session element throws
                // ClassCastException at that element, after the sessions before it have already
                // received onClosed.
                val set: LinkedHashSet<*> = target as LinkedHashSet<*>
                val iterator: Iterator<*> = set.iterator()
                // Sessions get onClosed in the set's insertion order.
                while (iterator.hasNext()) {
                    val session = iterator.next() as CaptureSession
                    // The session is both the receiver and the argument of the callback, here and
                    // in kind 26.
                    session.onClosed(session)
                }
            }

            26 -> {
                val session = target as CaptureSession
                session.onSessionFinished(session)
            }

            27 -> {
                SessionController.runPending(target as SessionController)
            }

            28 -> {
                (target as CaptureTask).execute()
            }

            else -> {
                // Any kind outside 0 to 28 treats target as a DeferredCall.
                val call = target as DeferredCall
                // Only the call's argument is passed on to dispatch, not the DeferredCall itself.
                DeferredCalls.dispatch(call.argument)
            }
        }
    }

    /**
     * Recreates an activity below API 28, preferring a relaunch through ActivityRecreator's
     * reflective handles when they are all present. Trace for API 26 with a relaunch method, a
     * token and an activity thread: RecreateCallbacks is registered, a kind-12 DispatchRunnable is
     * posted, the method is invoked, a kind-13 DispatchRunnable is posted, and the method returns
     * without recreate(). On API 25 the same setup runs, but the middle step is plain recreate().
     */
    private fun restartLegacy(
        activity: Activity,
        sdkInt: Int,
        legacyRelaunch: Int,
        relaunchMethod: Method?
    ) {
        // On API 26 and 27 with no relaunch method this block is skipped and plain recreate()
        // runs. Every missing reflective handle below also falls back to recreate().
        if (legacyRelaunch == 0 || relaunchMethod != null) {
            if (ActivityRecreator.performStopFallbackMethod == null && ActivityRecreator.performStopMethod == null) {
                activity.recreate()
                return
            }
            try {
                // tokenField and mainThreadField are read from the activity itself. An exception
                // from get lands in the catch below.
                val token = ActivityRecreator.tokenField.get(activity)
                if (token == null) {
                    activity.recreate()
                    return
                }
                val activityThread = ActivityRecreator.mainThreadField.get(activity)
                if (activityThread == null) {
                    activity.recreate()
                    return
                }
                val application: Application = activity.getApplication()
                val callbacks = RecreateCallbacks(activity)
                // Callbacks are registered before the relaunch so they are in place when it
                // happens.
                application.registerActivityLifecycleCallbacks(callbacks)
                val handler = ActivityRecreator.mainHandler
                // Kind 12 receives the callbacks and the token, and kind 13 later receives the
                // application and the callbacks. Both go to the same handler in posting order, so
                // 12 is queued ahead of 13.
                handler.post(DispatchRunnable(12, callbacks, token))
                try {
                    if (sdkInt == 26 || sdkInt == 27) {
                        // The relaunch method takes nine arguments. Only the token, index 3 and
                        // indices 4, 7 and 8 are set, and the rest stay null. These positions must
                        // match requestRelaunchMethod's parameter list.
                        relaunchMethod!!.invoke(activityThread, *arrayOfNulls<Any>(9).apply {
                            this[0] = token
                            this[3] = 0
                            this[4] = false
                            this[7] = false
                            this[8] = false
                        })
                    } else {
                        activity.recreate()
                    }
                } finally {
                    // This is posted in finally so it is queued even when invoke throws.
                    handler.post(DispatchRunnable(13, application, callbacks))
                }
                // Any reflective failure falls through to plain recreate().
                return
            } catch (th: Throwable) {
                // fall through to recreate
            }
        }
        // Reached when API 26 or 27 has no relaunch method, or when the reflective setup threw.
        activity.recreate()
    }

    /**
     * With no result nothing happens. A null value sends result.exception to task.c(). Otherwise listeners are
     * called under the task's lock on a copy of task.a, so a listener that changes task.a does not
     * break the iteration.
     */
    private fun notifyLottieListeners() {
        val task = target as com.airbnb.lottie.LottieTaskInternals<*>
        // d is read once, outside the lock. Only the copy of the listeners is taken inside it.
        val result = task.d
        if (result != null) {
            val value = result.value
            if (value != null) {
                synchronized(task) {
                    val listeners = ArrayList(task.a)
                    val iterator = listeners.iterator()
                    while (iterator.hasNext()) {
                        val listener = iterator.next() as com.airbnb.lottie.LottieListener<Any?>
                        listener.onResult(value)
                    }
                }
            } else {
                task.c(result.exception)
            }
        }
    }
}
