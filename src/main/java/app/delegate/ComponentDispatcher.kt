/*
 * Routes many unrelated callback and factory interfaces through one class: each instance keeps a
 * single untyped target and an integer kind, and each method casts target to the type that its
 * callback needs, such as an activity, a preview view, an array pool, a billing manager or a crash
 * controller. The secondary constructors fix the kind for common cases, and the Int constructor
 * creates a fresh container to use as target. Only build(MultiModelLoaderFactory) and
 * collectWithContext branch on kind. Every other method depends on the caller having built the
 * instance with the matching target, and a wrong target fails with ClassCastException at the cast.
 */
package app.delegate

import analytics.EventReceiver

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.TextView

import androidx.appcompat.widget.y1
import androidx.camera.core.impl.P_2
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.K_2

import audio.AudioRenderer
import audio.ErrorRunnable

import callbacks.ActionCallback
import callbacks.CallbackConsumer

import camera.Logger
import camera.OutputRunnable
import camera.SurfaceProvider
import camera.SurfaceRequest
import camera.TaskRunnable

import checks.Preconditions

import collectors.CollectorWrapper

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.zipoapps.premiumhelper.util.p_2

import androidx.core.content.ContextCompat

import concurrent.Completer
import concurrent.Resolver

import config.SettingsProvider

import app.core.LazyUtils as AppUtils

import crashes.CrashController
import crashes.TaskAwaiter
import crashes.UncaughtExceptionTask

import crypto.EngineFactory
import crypto.EngineWrapper

import dispatch.NodeHolder

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.internal.disposables.DisposableHelper

import div.binding.BindingContext

import emitters.CreateEmitter

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options

import ext.ViewAction
import app.compat.ViewUtils as ViewExtensions

import factories.ResultFactory

import failures.ResultException

import flow.Flow
import flow.FlowCollector

import flowinternal.SafeCollector

import futures.FutureCallback
import futures.ListFuture

import handlers.ErrorAction

import inject.InstanceProvider

import intruder.IntruderView
import intruder.IntruderViewModel

import json.JsonElement
import json.JsonObject

import listeners.PreviewListener

import loaders.CachedModelLoader
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory as UriFetcherFactory
import com.bumptech.glide.load.model.UriLoader

import logging.PlayerLog

import managers.BillingManager
import managers.DataManager

import measurement.AnalyticsConnectorImpl

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

import preview.StreamObserver
import preview.SurfacePreviewImpl
import preview.TexturePreviewImpl

import processing.SurfaceOutput
import processing.SurfaceProcessor

import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback

import review.ReviewListener
import review.ReviewResult

import runtime.RuntimeComponent
import runtime.RuntimeScheduler
import runtime.RuntimeUploader

import rxutil.RxUtils

import setup.WorkInitializer

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab

import tasks.ObserverTask

import timing.Clock

import tracking.EventTracker

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.NoSuchPaddingException

import kotlin.coroutines.coroutineContext

/**
 * target is a var and can be replaced after construction, while kind is fixed; both are exposed as
 * plain JVM fields.
 */
class ComponentDispatcher(@JvmField var target: Any?, @JvmField val kind: Int) :
        Resolver,
        InstanceProvider,
        ReviewListener,
        FutureCallback,
        EngineFactory,
        SurfaceProvider,
        Flow,
        PurchaseHistoryResponseListener,
        OnTabSelectedListener,
        DiagnosticsCallback,
        ResultFactory,
        ActionCallback,
        ModelLoaderFactory<Uri, InputStream>,
        Encoder<InputStream>,
        UriFetcherFactory<InputStream>,
        EventReceiver {


    /**
     * The tracker becomes target with kind 6, which is the target that recordEvent casts to
     * EventTracker.
     */
    constructor(tracker: EventTracker, provider: InstanceProvider) : this(tracker, 6)
    /**
     * Starts with a null target and kind 3; any method that casts target needs it assigned first.
     */
    constructor(application: Application) : this(null, 3)
    /**
     * The TextView, not the layout, is stored as target, with kind 2.
     */
    constructor(container: ConstraintLayout, layout: TextView) : this(layout, 2)
    /**
     * The init block is wrapped by AppUtils.lazyOf and stored with kind 5; get() reads it back
     * through Lazy.value.
     */
    constructor(init: () -> Any?) : this(AppUtils.lazyOf(init), 5)


    companion object {

        // Volatile, so a write on one thread is seen by reads on others; nothing in this class
        // reads or writes it.
        @JvmField
        @Volatile
        var mInstance: ComponentDispatcher? = null
    }


    // The kind decides which container backs this instance.
    constructor(kind: Int) : this(when (kind) {
        // Example: ComponentDispatcher(24) starts with an empty HashMap, and 29 gives a
        // LinkedHashMap, the insertion-ordered map that putElement and initOwned expect. Any
        // unlisted kind, such as 0, gets a HashSet for snapshotSet. Kind 23 gives a ModelCache,
        // which build() wraps in CachedModelLoader.
        23 -> ModelCache<Any, Any>(7)
        24 -> HashMap<Any?, Any?>()
        29 -> LinkedHashMap<Any?, Any?>()
        else -> HashSet<Any?>()
    }, kind)

    /**
     * Does nothing while the view model has no view. Otherwise it subscribes to the intruder list
     * with the schedulers from RxUtils applied, sending results to a ViewAction on that view and
     * errors to an ErrorAction.
     */
    override fun refreshIntruderList(){
        val intruderActivity: IntruderActivity = this.target as IntruderActivity
        val intruderViewModel = intruderActivity.getViewModel() as IntruderViewModel
        val view = intruderViewModel.view as IntruderView?
        if (view != null) {
            val single = RxUtils.applySchedulers((intruderViewModel.dataManagerLazy.value as DataManager).getIntruders())
            val observer = ConsumerSingleObserver(
                CallbackConsumer(15, ViewAction(view, 2)),
                CallbackConsumer(16, ErrorAction(11))
            )
            single.subscribe(observer)
            // Adds the observer to the view model's disposables, so the subscription is disposed
            // together with the rest of them.
            RxUtils.addTo(observer, intruderViewModel.disposables())
        }
    }
    /**
     * A null target makes this a no-op; otherwise the stored function runs once per shown review.
     */
    override fun onReviewShown(reviewUiShown: ReviewResult){
        (this.target as (() -> Any?)?)?.invoke()
    }
    /**
     * Maps the result code to its constant name. Codes with no branch, such as 0 or 9, log an
     * empty message. The code is then passed to the receiver held in target.
     */
    override fun onResultReceived(code: Int, throwable: Any?){
        val tag = "ProfileInstaller"
        val msg = when (code) {
            1 ->"RESULT_INSTALL_SUCCESS"
            2 ->"RESULT_ALREADY_INSTALLED"
            3 ->"RESULT_UNSUPPORTED_ART_VERSION"
            4 ->"RESULT_NOT_WRITABLE"
            5 ->"RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 ->"RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 ->"RESULT_IO_EXCEPTION"
            8 ->"RESULT_PARSE_EXCEPTION"
            10 ->"RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 ->"RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Example: code 7 goes to Log.e as "RESULT_IO_EXCEPTION" together with the throwable,
        // while code 1 goes to Log.d as "RESULT_INSTALL_SUCCESS" without it.
        if (code == 6 || code == 7 || code == 8) {
            Log.e(tag, msg, throwable as Throwable?)
        } else {
            Log.d(tag, msg)
        }

        (this.target as ProfileInstallReceiver).setResultCode(code)

    }

    /**
     * Wraps the map held in target, which the kind 29 constructor provides as a LinkedHashMap, so
     * key order follows insertion order.
     */
    fun initOwned(): JsonObject {
        return JsonObject(this.target as LinkedHashMap<String, JsonElement>)
    }
    /**
     * Reads fields a through g of target, in that order, into the RuntimeComponent constructor:
     * four as Clock, then a scheduler, an uploader and a work initializer.
     */
    override fun createResult(): Any{
        return RuntimeComponent(
                (this.target as y1).a as Clock,
                (this.target as y1).b as Clock,
                (this.target as y1).c as Clock,
                (this.target as y1).d as Clock,
                (this.target as y1).e as RuntimeScheduler,
                (this.target as y1).f as RuntimeUploader,
                (this.target as y1).g as WorkInitializer,
                )
    }

    /**
     * Kind 23 wraps the ModelCache created by the Int constructor. Any other kind returns a
     * UriLoader that uses this instance as its fetcher factory, so build(Uri) then needs a
     * ContentResolver target.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
        return when(kind){
            23 -> CachedModelLoader(this.target as ModelCache<Any, Any>, 1)
            else -> UriLoader(this)
        }
    }


    /**
     * Empty; there is nothing to release.
     */
    override fun teardown() {}

    /**
     * Logs the same fixed message whatever the code and data are.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")

    }

    /**
     * The wrapped initializer runs on the first call; later calls return the same value.
     */
    override fun get(): Any? {
        return (this.target as Lazy<*>).value
    }

    /**
     * When K_2.p() returns false, the request is posted to the main executor inside a TaskRunnable
     * carrying this and the request, and the method returns; only the branch where it returns true
     * handles the request.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        when {
            !K_2.p() -> {
                val ctx: PreviewView = this.target as PreviewView
                ContextCompat.getMainExecutor(ctx.getContext()).execute(TaskRunnable(23, this, request))
                return
            }
            else -> {
                Logger.debug("PreviewView", "Surface requested by Preview.")
                val cameraInfoInternal = request.camera
                (this.target as PreviewView).j = cameraInfoInternal.p()
                request.setInfoListener(ContextCompat.getMainExecutor((this.target as PreviewView).getContext()), PreviewListener(this, cameraInfoInternal, request, 7))
                val ctx: PreviewView = this.target as PreviewView
                // The existing implementation is kept only when it is a SurfacePreviewImpl and
                // PreviewView.b(request, c) is false. Otherwise it is replaced with a texture
                // implementation when b is true and a surface implementation when b is false.
                if (ctx.d !is SurfacePreviewImpl || PreviewView.b(request, ctx.c)) {
                    val view: PreviewView = this.target as PreviewView
                    view.d = if (PreviewView.b(request, view.c))
                        TexturePreviewImpl(this.target as PreviewView,
                            (this.target as PreviewView).e).apply {
                        // A new texture implementation starts with its surface marked invalid and
                        // an empty pending reference.
                        this.surfaceValid = false
                        this.pendingRef = AtomicReference()
                    } else
                    SurfacePreviewImpl(this.target as PreviewView, (this.target as PreviewView).e)
                }
                val previewView = this.target as PreviewView
                // The observer stored in h_3 is built from the current implementation d, so it
                // must be created after d has been chosen above.
                val cameraSurfaceAdapter = StreamObserver(cameraInfoInternal.p(), previewView.g, previewView.d)
                (this.target as PreviewView).h_3.set(cameraSurfaceAdapter)
                val cameraEffect = cameraInfoInternal.g()
                val executor = ContextCompat.getMainExecutor((this.target as PreviewView).getContext())
                // Holding the observers map's lock makes the lookup, the flag change and the put
                // one step for other code that locks the same map.
                synchronized (cameraEffect.observers as HashMap<Any?, P_2>) {
                    val old = (cameraEffect.observers as HashMap<Any?, P_2>)[cameraSurfaceAdapter]
                    // Any observer already registered for this key has its c flag cleared before
                    // the new one takes its place.
                    old?.let { previous ->
                        previous.c.set(false)
                    }

                    val observer = P_2(executor, cameraSurfaceAdapter)
                    (cameraEffect.observers as HashMap<Any?, P_2>).put(
                        cameraSurfaceAdapter,
                        observer
                    )
                    // The old and new observers are given to an ObserverTask on a separate
                    // executor after the map has been updated.
                    com.google.android.play.core.appupdate.b_2.R().execute(ObserverTask(cameraEffect, old, observer, 11))
                }
                (this.target as PreviewView).d.onSurfaceRequested(request, PreviewListener(this, cameraSurfaceAdapter, cameraInfoInternal, 8))
            }
        }
    }

    /**
     * Empty; reselecting a tab changes nothing.
     */
    override fun onTabReselected(tab: Tab) {
    }

    override fun onTabUnselected(tab: Tab) {}

    /**
     * Reads the data tag from the bound view and records it in the EventTracker target, under the
     * given trace name.
     */
    fun recordEvent(context: BindingContext, traceName: String){
        val dataTag = context.divView.getDataTag()

        (this.target as EventTracker).record(dataTag, traceName)
    }

    /**
     * Reads the URI through the ContentResolver held in target; UriLoader(this) from build() calls
     * this.
     */
    override fun build(uri: Uri): DataFetcher<InputStream> {
        return StreamLocalUriFetcher(
            (this.target as ContentResolver), uri
        )
    }

    /**
     * Copies the set while holding its lock and returns an unmodifiable view of the copy. Later
     * changes to target do not show in the result, and writes to the result throw
     * UnsupportedOperationException.
     */
    fun snapshotSet():Set<Any?>{
        synchronized(this.target as HashSet<Any?>) {
            return Collections.unmodifiableSet(HashSet(this.target as HashSet<Any?>))
        }
    }

    /**
     * The state check throws on a second call, once a completer is stored, so the future can be
     * bound only once. The returned string embeds this object's toString().
     */
    override fun setFutureValue(completer: Completer): Any? {
        val listFuture = this.target as ListFuture
        Preconditions.checkState("The result can only set once!", listFuture.completer == null)
        listFuture.completer = completer
        return "ListFuture[" + this + "]"
    }
    /**
     * The failure is only logged as a warning; nothing is passed on.
     */
    override fun onFailure(e: Throwable){
        Logger.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface.", e)
    }

    override fun onPurchaseHistoryResponse(billingResult: BillingResult, purchasesList: List<PurchaseHistoryRecord>?){
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
            // The inner find yields the first matching product id, or null. isNotEmpty() == true
            // turns that into a match test, so a record matches when any of its products is one of
            // the six ids. Example: products ["remove_ads_tier_1"] leads to onPurchaseFound.
            if (purchasesList.find { it.products.find {
                        s -> s == "remove_ads" ||
                         s == "remove_ads_off" ||
                s == "remove_ads_tier_1" ||
                s == "remove_ads_tier_1_off" ||
                s == "remove_ads_tier_2" ||
                s ==     "remove_ads_tier_2_off"
            }?.isNotEmpty() ==
                    true } != null
            ) {
                AppUtils.app().settings().onPurchaseFound()
            } else {
                // The same p_2.t0 call on scope runs when no record matches and when the response
                // is not OK or has a null list.
                p_2.t0((this.target as BillingManager).scope)
            }
            // History is marked checked only on an OK response with a non-null list. The settings
            // model is saved only when the billing manager has a scope.
            val storage = AppUtils.app().settings()
            storage.onHistoryChecked()
            if ((this.target as BillingManager).scope != null) {
                val preferences = AppUtils.app().preferences()
                android.support.v4.media.session.b_2.G("app_settings_model", storage.getModel(), preferences)
            }
        } else {
            p_2.t0((this.target as BillingManager).scope)
        }
    }
    /**
     * result must be a SurfaceOutput. If the processor is already released, the output is closed
     * at once; otherwise two runnables built around it are handed to the processor.
     */
    override fun onSuccess(result: Any?){
        val output = result as SurfaceOutput
        val processor = (this.target as NodeHolder).processor as SurfaceProcessor
        if (processor.released.get()) {
        output.close()
    } else {
        processor.execute(
            TaskRunnable(
                15,
                processor,
                output,
            ),
            OutputRunnable(
                output,
                6
            )
        )
    }
    }

    /**
     * Copies the stream to the file in chunks until read returns -1, and returns true only after
     * the copy and the close both finish. An IOException is logged at debug level and gives false.
     */
    override fun encode(
        data: InputStream,
        file: File,
        options: Options
    ): Boolean {
        var os: OutputStream? = null
        var success = false
        // Borrows a 65536-byte array from the pool. Example: a 150000-byte stream may be copied as
        // reads of 65536, 65536 and 18928 bytes, though any read can return fewer bytes.
        val buffer = (this.target as ArrayPool)
            .get(65536, ByteArray::class.java) as ByteArray
        try {
            val fos = FileOutputStream(file)
            os = fos
            do {
                val read = data.read(buffer)
                if (read != -1) {
                    fos.write(buffer, 0, read)
                } else {
                    break
                }
            } while (true)
            fos.close()
            success = true
        } catch (e: IOException) {
            val tag = "StreamEncoder"
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // The stream is closed again here and any IOException is ignored, so a failure while
            // closing cannot change the result.
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
            (this.target as ArrayPool).put(buffer)
        }
        return success
    }

    /**
     * Kind 13 calls the stored suspend block with a SafeCollector tied to the current coroutine
     * context, and finally calls releaseIntercepted even when the block throws or is cancelled.
     * Any other kind treats target as an upstream Flow and collects it through a CollectorWrapper
     * around the given collector.
     */
    override suspend fun collectWithContext(it: FlowCollector) {
        when(kind){
            13-> {
                val uCont = SafeCollector(it, coroutineContext)
                try {
                    (this.target as suspend (SafeCollector) -> Unit).invoke(uCont)
                } finally {
                    uCont.releaseIntercepted()
                }
            }
        else-> {
                val collector = CollectorWrapper(it, 0)
                (this.target as Flow).collectWithContext(collector)
            }
        }
    }
    /**
     * Shows the empty state: hides the intruder list and shows the no-data label.
     */
    override fun showIntruderList(){
        val list = (this.target as IntruderActivity).rclIntruder
        ViewExtensions.hide(list)
        val noDataLabel = (this.target as IntruderActivity).lblNoData
        ViewExtensions.show(noDataLabel)
    }
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCipher(transformation: String): Any? {

        // ok, try GmsCore's provider first, followed by AndroidOpenSSL and then any others
        val preferredProviders = arrayOf(
            "GmsCore_OpenSSL",
            "AndroidOpenSSL"
        )
        // Keeps only the preferred providers that are installed, in the listed order.
        val providers = ArrayList<Provider>()
        var i = 0;
        // Example: if only "AndroidOpenSSL" is installed, the list holds one provider and it is
        // the only one tried.
        while (i < preferredProviders.size) {
            val name = preferredProviders[i]
            val provider = Security.getProvider(name)
            if (provider != null) {
                providers.add(provider)
            }
            i++
        }

        var lastException: Exception? = null
        // Returns the first cipher a provider can build. Exceptions from a provider are caught and
        // the next one is tried.
        for (provider in providers) {
            try {
                return (this.target as EngineWrapper).getInstance(transformation, provider)
            } catch (e: Exception) {
                if (lastException == null) {
                    lastException = e
                }
            }
        }
        // Runs when the list is empty or every provider failed; any exception from this call
        // reaches the caller.
        return (this.target as EngineWrapper).getInstance(transformation, null)
    }
    /**
     * Shows the page whose index equals the tab position, so tabs and pages must line up one to
     * one.
     */
    override fun onTabSelected(tab: Tab){
        (this.target as ViewPager).setCurrentItem(tab.position)
    }
    /**
     * Always logs the error. It is passed to listeners only when the event dispatcher has a
     * handler; with a null handler, logging is all that happens.
     */
    fun onAudioSinkError(audioSinkError: Exception) {
        PlayerLog.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val eventDispatcher = (this.target as AudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        handler?.post(
            ErrorRunnable(
                eventDispatcher,
                audioSinkError,
                1
            )
        )
    }

    /**
     * Forwards the bundle to the analytics connector under a fixed origin and event name.
     */
    override fun logAppEvent(params: Bundle){
        (this.target as AnalyticsConnectorImpl).logEvent("clx", "_ae", params)
    }

    /**
     * Synchronizing on the controller means concurrent uncaught exceptions are handled one at a
     * time.
     */
    fun reportUncaughtException(settingsProvider: SettingsProvider, thread: Thread, ex: Throwable){
        val crashlyticsController = this.target as CrashController
        synchronized (crashlyticsController) {

            val msg = "Handling uncaught exception \"$ex\" from thread ${thread.name}"

            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", msg, null)
            }

            // The timestamp is taken before the task is submitted, so it records when the
            // exception was handled, not when the task runs.
            val timestampMillis = System.currentTimeMillis()
            val taskWrapper =
                crashlyticsController.worker.submit(UncaughtExceptionTask(crashlyticsController, timestampMillis, ex, thread, settingsProvider))
                    // Blocks until the task finishes. A timeout and any other exception are logged
                    // but not rethrown, so the caller always continues.
                    try {
                        TaskAwaiter.await(taskWrapper)
                    } catch (e: TimeoutException) {
                        Log.e(
                            "FirebaseCrashlytics",
                            "Cannot send reports. Timed out while fetching settings.",
                            null
                        )
                    } catch (e: Exception) {
                        Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
                    }
        }
    }
    /**
     * Returns the element that was stored under key before, or null if there was none. Note that
     * the element comes before the key in the arguments.
     */
    fun putElement(element: JsonElement, key: String): JsonElement? {
        return (this.target as LinkedHashMap<String, JsonElement>).put(key, element)
    }

    // Delivers the callable's result once, unless the emitter is already disposed.
    @Throws(Exception::class)
    fun subscribeActual(observer: CreateEmitter) {
        // The callable runs first. Only ResultException is caught and sent to the emitter; any
        // other exception leaves this method.
        try {
            val result = (this.target as Callable<*>).call()
            val current = observer.get()
            val disposed = DisposableHelper.DISPOSED
            if (current !== disposed) {
                // getAndSet makes the swap to DISPOSED atomic, so the result is not emitted if
                // disposal happens between the check above and this line.
                val previous = observer.getAndSet(disposed) as Disposable?
                if (previous !== disposed) {
                    val downstream = observer.downstream
                    try {
                        // A null result is reported downstream as a NullPointerException; it is
                        // never passed to onSuccess.
                        if (result == null) {
                            downstream.onError(NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."))
                        } else {
                            downstream.onSuccess(result)
                        }
                    } finally {
                        // The disposable that was replaced is disposed even when the downstream
                        // callback throws.
                        previous?.dispose()
                    }
                }
            }
        } catch (e: ResultException) {
            observer.onError(e)
        }
    }
}
