/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores an integer type,
 * a target and an argument. run() branches on type, casts target and argument to the classes that
 * branch expects, and then either performs the action or hands both to a static helper. Instances
 * share no state, and each run stands alone. If a target or argument has the wrong class for its
 * type, the cast throws ClassCastException when run() executes, not when the task is built.
 */
package app.dispatch5

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.L_2
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.P_2
import androidx.camera.core.impl.Q_2
import androidx.lifecycle.H_2
import androidx.profileinstaller.ProfileInstallerInitializer
import app.anim.ModeInterpolator
import app.callback.ValueCallback
import app.components.ActionHandler
import app.components.ProviderSet
import app.concurrent.CancellableFuture
import app.font.FontListener
import app.futures.FutureChain
import app.futures.FutureListenerTask
import app.futures.FutureSteps
import app.inject.ProviderHandler
import app.inject.ValueProvider
import app.lambdas.ArgsRunnable
import app.lambdas.WrappedFunction
import app.log.CameraLog
import app.priority.SendPriority
import app.report.ReportSender
import app.common.ServiceHolder
import app.stream.StreamState
import app.stream.StreamStep
import app.tasks.ResolverTask
import app.transport.TransportHandle
import app.transport.TransportRuntimeHolder
import app.work.WorkRunner
import app.workstate.CancelledMarker
import com.applovin.exoplayer2.l.ListenerSet
import com.applovin.exoplayer2.m.o_2
import com.google.android.material.R
import com.vungle.ads.A_2
import com.vungle.ads.D_2
import com.vungle.ads.E_2
import com.vungle.ads.Z_2
import com.vungle.ads.a0_2
import com.vungle.ads.f0_2
import com.vungle.ads.g1_2
import com.vungle.ads.internal.l0_2
import com.vungle.ads.internal.x_2
import com.vungle.ads.internal.y
import java.util.ArrayList
import java.util.Date
import java.util.Random
import java.util.concurrent.CountDownLatch

// Runs one of several deferred actions selected by [type].
class MultiTask(
    val type: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    constructor(context: Context, tracker: com.vungle.ads.internal.util.i_2) : this(25, tracker, context)

    override fun run() {
        when (type) {
            0 -> {
                target as ProfileInstallerInitializer
                // On API 28 and later the main-looper handler comes from HandlerFactory, and older
                // versions use a plain Handler. Both paths post to the main thread.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    HandlerFactory.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000 to 5999 ms.
                handler.postDelayed(
                    DeferredRunnable(argument as Context, 0),
                    (Random().nextInt(1000) + 5000).toLong()
                )
            }
            1 -> {
                target as ActionHandler
                val value = argument as ValueProvider
                // provide() can succeed only once. The delegate must still be the EMPTY sentinel,
                // otherwise the call throws before any state changes.
                if (target.delegate != ActionHandler.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val listeners: ProviderHandler
                // Reading and clearing the handler and installing the delegate all happen under
                // the target's lock, so other code locking on target sees all three changes
                // together. onProvided runs after the lock is released.
                synchronized(target) {
                    listeners = target.handler
                    target.handler = null
                    target.delegate = value
                }
                listeners.onProvided(value)
            }
            2 -> addValueToSet()
            3 -> {
                val component = target as androidx.activity.p_2
                val dispatcher = argument as L_2
                androidx.activity.p_2.`access$addObserverForBackInvoker`(component, dispatcher)
            }
            4 -> {
                val callback = argument as Runnable
                val dispatcher = target as androidx.appcompat.app.L_2
                try {
                    callback.run()
                } finally {
                    // c() sits in finally, so it runs after the callback even when the callback
                    // throws. The exception still propagates afterwards.
                    dispatcher.c()
                }
            }
            5 -> awaitSurfaceTermination()
            6 -> {
                val receiver = (target as ServiceHolder).value as H_2
                receiver.i(argument as P_2)
            }
            7 -> {
                target as P_2
                // Camera state messages are acted on only while c.get() is true. Otherwise the
                // message is dropped.
                if (target.c.get()) {
                    val message = argument as Q_2
                    val device = target.d
                    val state = message.a as CameraInternal.State
                    // A closing or released state resets the device to IDLE. If a chain had been
                    // started, it also clears started and cancels the pending future without
                    // interrupting it, so a later open state can start a fresh chain.
                    if (state == CameraInternal.State.CLOSING ||
                        state == CameraInternal.State.CLOSED ||
                        state == CameraInternal.State.RELEASING ||
                        state == CameraInternal.State.RELEASED
                    ) {
                        device.setState(StreamState.IDLE)
                        if (device.started) {
                            device.started = false
                            device.pendingFuture?.let {
                                it.cancel(false)
                                device.pendingFuture = null
                            }
                        }
                    } else if ((state == CameraInternal.State.OPENING ||
                                state == CameraInternal.State.OPEN ||
                                state == CameraInternal.State.PENDING_OPEN) &&
                        !device.started
                    ) {
                        // This branch is reached for OPENING, OPEN or PENDING_OPEN only while
                        // started is false. Setting started at the end stops repeated open
                        // messages from building a second chain. A state outside both groups
                        // changes nothing.
                        device.setState(StreamState.IDLE)
                        // The same list object goes to both the ResolverTask and the completion
                        // listener.
                        val sessionList = ArrayList<Any?>()
                        val initialSession = device.cameraInfo
                        // The ResolverTask is adapted into a future and then fed through two
                        // transform steps on the same device. Each step runs on the executor from
                        // b_2.m(), and the output of one step becomes the input of the next.
                        val openFuture = FutureChain.from(
                            androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(ResolverTask(device, initialSession, sessionList, 6))
                        )
                        val transitionTo = FutureSteps.transform(
                            openFuture,
                            StreamStep(device),
                            com.google.android.play.core.appupdate.b_2.m()
                        )
                        val onSessionOpened = FutureSteps.transform(
                            transitionTo,
                            WrappedFunction(StreamStep(device), 4),
                            com.google.android.play.core.appupdate.b_2.m()
                        )
                        // pendingFuture is stored before the listener is attached, so a close
                        // message arriving in between can still cancel the chain.
                        device.pendingFuture = onSessionOpened
                        onSessionOpened.addListener(
                            FutureListenerTask(0, onSessionOpened, ArgsRunnable(device, sessionList, initialSession, 17, false)),
                            com.google.android.play.core.appupdate.b_2.m()
                        )
                        device.started = true
                    }
                }
            }
            8 -> {
                val executor = target as androidx.lifecycle.g_2
                val command = argument as Runnable
                // offer() returns false rather than blocking when queue d cannot take the command,
                // and that result becomes an exception. a() runs only after a successful enqueue.
                if (!executor.d.offer(command)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                executor.a()
            }
            // Types 9 to 25 only cast target and argument and pass them to a static method of the
            // named class.
            9 -> com.applovin.exoplayer2.b.g_2.a_2.a(target as com.applovin.exoplayer2.b.g_2.a_2, argument as String)
            10 -> ListenerSet.a(target as ListenerSet, argument as ListenerSet.Event)
            11 -> com.applovin.exoplayer2.m.n_2.a_2.j(target as com.applovin.exoplayer2.m.n_2.a_2, argument as String)
            12 -> com.applovin.exoplayer2.m.n_2.a_2.f(target as com.applovin.exoplayer2.m.n_2.a_2, argument as o_2)
            13 -> com.applovin.exoplayer2.m.n_2.a_2.g(target as com.applovin.exoplayer2.m.n_2.a_2, argument as Exception)
            14 -> {
                target as com.google.android.material.datepicker.g_2
                val textInput = target.c
                val context = textInput.context
                // The error text has three lines: the invalid-format message, the expected
                // pattern, and an example date formatted with target.e. Spaces in both inserted
                // values become character 160, the no-break space, so a line break cannot fall
                // inside either value.
                val invalidString = context.getString(R.string.mtrl_picker_invalid_format)
                val inputFormat = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (argument as String).replace(' ', 160.toChar())
                )
                val example = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_example),
                    target.e.format(Date(com.google.android.material.datepicker.H_2.h().timeInMillis)).replace(' ', 160.toChar())
                )
                textInput.error = "$invalidString\n$inputFormat\n$example"
                target.a()
            }
            15 -> A_2.a(target as A_2, argument as g1_2)
            16 -> D_2.b(target as E_2, argument as g1_2)
            17 -> Z_2.c(target as f0_2, argument as g1_2)
            18 -> a0_2.a(target as ImageView, argument as Bitmap)
            19 -> x_2.e(target as y, argument as g1_2)
            20 -> l0_2.a(target as l0_2, argument as g1_2)
            21 -> com.vungle.ads.internal.load.AssetDownloadCallback.b(
                target as com.vungle.ads.internal.load.AdLoader,
                argument as com.vungle.ads.internal.downloader.DownloadRequest
            )
            22 -> com.vungle.ads.internal.network.TrackingUrlSender.a(target as com.vungle.ads.internal.network.TrackingUrlSender, argument as String)
            23 -> com.vungle.ads.internal.platform.Platform.a(target as com.vungle.ads.internal.platform.Platform, argument as ValueCallback)
            24 -> com.vungle.ads.internal.ui.AdWebViewClient.b(target as com.vungle.ads.internal.ui.AdWebViewClient, argument as WebView)
            // Argument and target are passed in reverse order here, matching the secondary
            // constructor that stores the tracker as target.
            25 -> com.vungle.ads.internal.util.i_2.b(argument as Context, target as com.vungle.ads.internal.util.i_2)
            26 -> {
                target as ReportSender
                val priority = SendPriority.HIGHEST
                val transport = target.transport
                // Only a TransportHandle exposes the target needed for rescheduling. Any other
                // transport is rejected before anything is scheduled.
                if (transport !is TransportHandle) {
                    throw IllegalArgumentException("Expected instance of TransportImpl.")
                }
                // The destination is copied at HIGHEST priority and scheduled with 1 as the second
                // argument. The latch is counted down only after schedule() returns, so a thread
                // waiting on it resumes after scheduling.
                val destination = transport.target.withPriority(priority)
                TransportRuntimeHolder.getInstance().scheduler.schedule(destination, 1)
                (argument as CountDownLatch).countDown()
            }
            27 -> (target as FontListener).deliverTypeface(argument as Typeface)
            28 -> {
                // The target slides up into place. For example, with an argument height of 300 px
                // it starts 300 px down, becomes visible, and animates to 0 after a 200 ms delay
                // over 250 ms. setListener(null) clears any listener an earlier animation left on
                // the view's animator.
                val offset = (argument as ViewGroup).height.toFloat()
                (target as ViewGroup).run {
                    translationY = offset
                    visibility = View.VISIBLE
                    animate()
                        .translationY(0.0f)
                        .setStartDelay(200L)
                        .setDuration(250L)
                        .setInterpolator(ModeInterpolator(1))
                        .setListener(null)
                        .start()
                }
            }
            else -> {
                target as WorkRunner
                val future = argument as CancellableFuture<*>
                // Every type not matched above lands here, including negative values. If the
                // runner's result future already holds the cancelled marker, the given future is
                // cancelled with interruption allowed.
                if (target.resultFuture.value is CancelledMarker) {
                    future.cancel(true)
                }
            }
        }
    }

    /**
     * While values is null, providers are queued unevaluated in providers. Once values exists,
     * each new provider is invoked at once and only its result is stored. The null check and the
     * add share the target's lock.
     */
    private fun addValueToSet() {
        target as ProviderSet
        val provider = argument as ValueProvider
        synchronized(target) {
            if (target.values == null) {
                target.providers.add(provider)
            } else {
                target.values.add(provider())
            }
        }
    }

    private fun awaitSurfaceTermination() {
        target as DeferrableSurface
        val trace = argument as String
        try {
            // get() blocks until the future in e completes. On normal completion, l is atomically
            // decremented, and its new value is passed with k's value to e(...).
            target.e.get()
            target.e(DeferrableSurface.l.decrementAndGet(), DeferrableSurface.k.get(), "Surface terminated")
        } catch (e: Exception) {
            // An exception from waiting or from e(...) is logged with the stack-trace string held
            // in argument. It is then rethrown as IllegalArgumentException reporting the closed
            // flag c and use count b, and that message is built while holding lock a.
            CameraLog.error("DeferrableSurface", "Unexpected surface termination for $target\nStack Trace:\n$trace")
            synchronized(target.a) {
                throw IllegalArgumentException(
                    String.format(
                        "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        target,
                        target.c,
                        target.b
                    ),
                    e
                )
            }
        }
    }
}
