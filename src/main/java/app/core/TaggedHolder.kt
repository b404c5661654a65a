/*
 * Bundles many unrelated small callbacks and adapters in one class that keeps its state in the two
 * untyped fields first and second; the integer tag decides how those fields are read. Each
 * constructor sets a tag and stores the objects its methods later cast back, so a method works
 * only on an instance built by the matching constructor; otherwise a ClassCastException follows.
 * The shared-lock methods addCameras and snapshotValues synchronize on first, and the digest
 * methods share an LruCache and an object pool. onGranted, onDenied, onFailure and onSuccess
 * branch on tag at call time, while the other overrides read the fields directly. The companion
 * functions are independent: they turn an indicator spec into the shapes, animation and placement
 * of an IndicatorView.
 */
package app.core

import adapters.OwnerAdapter
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.y1
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.Preference.OnPreferenceClickListener
import androidx.preference.u_2
import androidx.work.K_2
import app.common.ServiceHolder
import app.dialog.PermissionCallback as ActionCallback
import app.media2.folders
import app.dialog.DialogHelper
import app.indicator.CircleItem
import app.indicator.CircleSpacing as CircleSize
import app.indicator.DefaultSpacing as FixedPlacement
import app.indicator.IndicatorAnimation
import app.indicator.IndicatorStyle
import app.indicator.IndicatorSpacing as ItemPlacement
import app.indicator.RoundedRectItem
import app.indicator.StretchSpacing as StretchPlacement
import assets.AssetUrlRewriter
import base.CameraInitException
import base.CameraLog
import base.CameraUnavailableException
import base.CaptureException
import base.CaptureUseCase
import base.OperationCancelledError
import base.TemplateLookups
import caching.TemplateStore
import callbacks.NamesCallback
import capture.CaptureEdge
import capture.CaptureJob
import capture.CaptureSession
import checks.FutureChecks
import codec.ValueCodec
import codecs.ClassKeyedMap
import codecs.CodecCache
import codecs.CodecEntry
import codecs.CodecSlot
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.applock.RestarterService
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.zipoapps.premiumhelper.util.p_2
import completion.ResultSetter
import coroutines.AwaitingContinuation
import datasource.ContextDataReader
import datasource.DataReader
import datasource.SourceFactory
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import digests.DigestHolder
import errors.UnexpectedBranchException
import expressions.Resolver
import expressions.ValueExpression
import extractor.OutputSink
import extractor.SampleOutput
import factories.InstanceFactory
import flows.ForwardingCollector
import flows.StreamCollector
import flows.ValueStream
import futures.FutureListener
import vault.LambdaConsumer
import images.ImageCallback
import images.ImageLoaderApi
import images.LoadReference
import insets.InsetsListener
import insets.WindowInsetsWrapper
import app.intruder.PasswordSubmitTask as IntruderDialogAction
import app.model.MediaItem
import keys.CacheKey
import logging.LogTags
import lru.HexChars
import com.bumptech.glide.util.LruCache
import media.MediaFormat
import media.MediaFormatBuilder
import media.RelativePadding
import observers.CallbackObserver
import org.json.JSONObject
import pending.PendingFuture
import pools.ObjectPools
import androidx.core.util.Pools
import kotlin.reflect.KClass
import app.logging.ErrorHandler as ErrorReporter
import schema.AnimationKind
import schema.CircleShapeSpec
import schema.DefaultPlacementParams
import schema.DefaultPlacementSpec
import schema.IndicatorSpec
import schema.LayoutData
import schema.RoundedRectShapeSpec
import schema.RoundedRectSpec
import schema.SizeUnit
import schema.StretchPlacementSpec
import settings.AppPreferences
import shapes.ItemShape
import androidx.sqlite.db.SimpleSQLiteQuery
import state.TagState
import storage.StorageOwner
import subtitles.CueTimeline
import support.Helpers
import tags.ViewTag
import tasks.DeferredFactory
import tasks.Subscription
import templates.Template
import templating.TemplateSource
import tracks.TrackIds
import upstream.UpstreamFactory
import util.ByteReader
import util.Checks
import util.MediaUtil
import util.SheetInsetsHandler
import values.StoredVariable
import variables.LocalVariables
import variables.VariableController
import vault.RenameDialogListener
import vault.SelectionHandler as VaultFilesTask
import vault.VaultFragment
import vault.VaultViewModel
import watchers.VariableWatcher
import widgets.IndicatorView
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

// Shared holder for many small callbacks; `tag` selects which behaviour applies
// and `first`/`second` hold that behaviour's state.
class TaggedHolder : FutureListener<Any?>, CueTimeline, SourceFactory, VariableController, ImageLoaderApi,
    ValueStream, TemplateSource, ActionCallback, CodecCache, SupportSQLiteQuery, OnPreferenceClickListener, InsetsListener,
    OnCompleteListener<String> {
    /**
     * Read by the permission and future callbacks to choose a branch; the other methods ignore it
     * and rely on the constructor having stored the right types.
     */
    var tag: Int = 0
    /**
     * Holds the primary object for the active behaviour, such as a cache, lock, context, SQL
     * string, format list or owning component; clear() resets it to null.
     */
    var first: Any? = null
    /**
     * Holds the secondary object for the active behaviour, such as an object pool, listener list,
     * bind arguments, timestamp list or output array; it is usually paired with first by index or
     * by role.
     */
    var second: Any? = null

    /**
     * The tag picks the starting state. 14 gets an LruCache and an object pool used by the digest
     * key methods. 18 gets two counters, 21 an initial TagState with an empty listener list, and
     * 22 a lock object with an ordered map. Any other tag stores 1 in both fields.
     */
    constructor(tag: Int) {
        // Only tags 14, 18, 21 and 22 get a prepared structure; callers passing other tags must
        // not expect the fields to hold anything but the Int 1.
        this.tag = tag
        when (tag) {
            14 -> {
                first = LruCache<Any, Any>(1000L)
                second =
                    ObjectPools.create(10, InstanceFactory(3))
            }

            18 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }

            21 -> {
                first = TagState(ViewTag.INITIAL, null)
                second = ArrayList<(TagState) -> Unit>()
            }

            22 -> {
                first = Any()
                second = LinkedHashMap<String, Any?>()
                // The set is built and dropped; only first and second are kept.
                HashSet<Any>()
            }

            else -> {
                first = 1
                second = 1
            }
        }
    }

    /**
     * Stores both values as given, so the caller decides which object goes where for the chosen
     * tag.
     */
    constructor(tag: Int, first: Any?, second: Any?) {
        this.tag = tag
        this.first = first
        this.second = second
    }

    /**
     * The Boolean only tells this overload apart from the three-argument one; the fields get the
     * same values they would by name.
     */
    constructor(tag: Int, second: Any?, first: Any?, swapped: Boolean) {
        this.tag = tag
        this.second = second
        this.first = first
    }

    /**
     * Both fields stay null, so only methods that never read them are usable on such an instance.
     */
    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    /**
     * Tag 10 serves the image loading methods: loads go through ServiceHolder after
     * rewriteAssetUrl walks the rewriter list kept in second.
     */
    constructor(providedImageLoader: ImageLoaderApi) {
        tag = 10
        first = ServiceHolder(providedImageLoader)
        second = listOf(AssetUrlRewriter())
    }

    constructor(owner: StorageOwner) {
        tag = 0
        first = owner
        second = OwnerAdapter(owner, 5)
    }

    /**
     * Tag 7 is for createFactory; the application context is kept so the reader does not hold a
     * shorter-lived context.
     */
    constructor(context: Context) {
        tag = 7
        val upstreamFactory = UpstreamFactory(1)
        first = context.applicationContext
        second = upstreamFactory
    }

    /**
     * With no bind arguments second is null, so getArgCount returns 0 and bindTo passes null.
     */
    constructor(query: String) : this(query, null)
    constructor(query: String, bindArgs: Array<Any?>?) {
        tag = 17
        first = query
        second = bindArgs
    }

    /**
     * Tag 20 keeps caption formats and an output array of the same length; createCaptionTracks
     * fills slot i for format i and parseMetadata writes into that array.
     */
    constructor(formats: List<*>) {
        tag = 20
        first = formats
        second = arrayOfNulls<SampleOutput>(formats.size)
    }

    /**
     * Tag 16 backs resolveBinding: the map caches per-class codec slots and the factory is kept
     * for computing missing ones.
     */
    constructor(factory: (Any?) -> Any?) {
        tag = 16
        first = factory
        second = ClassKeyedMap()
    }

    fun getOrComputeKey(
        key: CacheKey
    ): String {
        // Lookup and store take the lock separately, so the digest is computed outside it and two
        // threads missing the same key may both compute and store the same value.
        val
                cacheKey =
            synchronized(first as LruCache<Any, Any>) { (first as LruCache<Any, Any>).get(key) as String? }
        val safeKey = cacheKey ?: computeDigestHex(key)
        synchronized(first as LruCache<Any, Any>) {
            (first as LruCache<Any, Any>).put(key, safeKey)
            return safeKey
        }
    }

    @Throws(CameraInitException::class)
    fun addCameras(cameraFactory: y1) {
        // Locks on the same object as snapshotValues, so a snapshot never sees a half-filled
        // camera map.
        synchronized(first!!) {
            try {
                // Copying the ids into a LinkedHashSet drops duplicates while keeping their order,
                // so each camera is added once.
                for (cameraId in LinkedHashSet(cameraFactory.e as ArrayList<String>)) {
                    CameraLog.debug("CameraRepository", "Added camera: $cameraId")
                    (second as LinkedHashMap<String, Any?>).put(cameraId, cameraFactory.e(cameraId))
                }
            } catch (error: CameraUnavailableException) {
                // Any unavailable camera aborts the loop; ids put before the failure stay in the
                // map.
                throw CameraInitException(error)
            }
        }
    }

    fun updateTag(
        tag: ViewTag,
        newData: LayoutData?
    ) {
        val current = first as TagState
        // Uses reference equality on data, so an equal but new LayoutData instance still notifies
        // the listeners.
        if (tag == current.tag && current.data === newData) {
            return
        }
        first = TagState(tag, newData)
        // Listeners are called in the order they were added, each with the new state just stored
        // in first.
        for (listener in second as ArrayList<(TagState) -> Unit>) {
            listener.invoke(first as TagState)
        }
    }

    override fun onComplete(
        it: Task<String>
    ) {
        var
                instanceId: String?
        if (it.isSuccessful) {
            instanceId = it.result
            if (instanceId == null) {
                instanceId = UUID.randomUUID().toString()
            }
        } else {
            instanceId = UUID.randomUUID().toString()
        }
        LogTags.tag("PremiumHelper")
            .debug(
                "APPLICATION_INSTANCE_ID = ".plus(
                    instanceId
                )
            )
        val preferences = (first as ServiceHolder).payload as AppPreferences
        val editor = preferences.sharedPreferences.edit()
        // apply() writes asynchronously; the value is already in the in-memory preferences when
        // the continuation resumes.
        editor.putString("app_instance_id", instanceId)
        editor.apply()
        val
                continuation = second as AwaitingContinuation
        // Skips resuming when the awaiting caller is no longer active, so a late completion is
        // dropped instead of resuming it.
        if (continuation.isActive) {
            continuation.resumeWith(instanceId)
        }
    }

    override fun onGranted() {
        when (tag) {
            15 -> {
                val
                        activity = first as IntruderActivity
                val template = activity.getString(2131951824)
                val intruders = second as List<*>
                // The template is filled with the number of entries in second, e.g. three
                // intruders give a message formatted with 3.
                val message = String.format(template, *arrayOf<Any?>(intruders.size))
                DialogHelper.showMessageDialog(
                    first as IntruderActivity,
                    message,
                    2131951821,
                    2131951814,
                    2131951774,
                    IntruderDialogAction(activity, intruders, 0),
                    true
                )
            }

            28 -> {
                val viewModel = (first as VaultFragment).viewModel as VaultViewModel
                val filesToMove = second as List<MediaItem>
                val view = viewModel.view as VaultFragment?
                if (view != null) {
                    val operation = Helpers.applySchedulers(viewModel.repository.folders())
                    val task = VaultFilesTask(view, filesToMove, 2)
                    val onComplete = LambdaConsumer(14, task)
                    val reporter = ErrorReporter(27)
                    val onError = LambdaConsumer(15, reporter)
                    val observer = CallbackObserver(0, onComplete, onError)
                    // On completion the list of folders goes through the consumer to
                    // VaultFilesTask with the files to move; errors go to the reporter.
                    operation.subscribe(observer)
                    // Registering with the view model's disposables lets the subscription be
                    // disposed with the view model.
                    Helpers.addTo(observer, viewModel.disposables())
                }
            }

            else -> {
                val
                        fragment = first as VaultFragment
                val context = fragment.context
                val item = second as MediaItem
                DialogHelper.showEditDialog(
                    context,
                    item,
                    RenameDialogListener(1, item, fragment)
                )
            }
        }
    }

    override fun resolveNames(
        names: List<*>,
        callback: NamesCallback
    ): Subscription {
        // Pure delegation to the controller stored in first; the local variables in second are not
        // consulted.
        return (first as VariableController)
            .resolveNames(names, callback)
    }

    override fun createFactory(): DataReader {
        // Gets a fresh reader from the stored factory each call and wraps it with the application
        // context.
        val reader = (second as SourceFactory).createFactory()
        return ContextDataReader(
            first as Context,
            reader
        )
    }

    override fun findIndexOfTimestamp(
        timeUs: Long
    ): Int {
        val apiLevel = MediaUtil.API_LEVEL
        val times = second as List<Long>
        // Returns the index of the first timestamp strictly greater than timeUs, or -1 if none.
        // With times [10, 20, 20, 30]: 25 gives -4 from binarySearch, inverted to 3; 40 inverts to
        // 4, equal to the size, so -1.
        var index = Collections.binarySearch(times, timeUs)
        if (index < 0) {
            index = index.inv()
        } else {
            val size = times.size
            // binarySearch may land on any of several equal entries, so the loop steps past all of
            // them; for 20 in [10, 20, 20, 30] it stops at 3.
            while (++index < size && times[index].compareTo(timeUs) == 0) {
            }
        }
        return if (index >= times.size) -1 else index
    }

    override fun onPreferenceClick(
        preference: Preference
    ): Boolean {
        (first as PreferenceGroup).setInitialExpandedChildrenCount(Int.MAX_VALUE)
        val adapter = second as u_2
        val handler = adapter.n
        val syncRunnable = adapter.o
        // Removing before posting keeps at most one pending copy of the runnable in the handler
        // queue.
        handler.removeCallbacks(syncRunnable)
        handler.post(syncRunnable)
        // Returning true marks the click as handled.
        return true
    }

    override fun resolveVariable(name: String): StoredVariable? {
        val locals = second as LocalVariables
        // The request hook runs before the lookup, so it may add the variable that the next line
        // reads.
        locals.onRequest.invoke(name)
        val variable = locals.variables[name] as StoredVariable?
        return variable ?: (first as VariableController).resolveVariable(name)
    }

    override fun getSql(): String {
        return first as String
    }

    /** The number of arguments bindTo binds (SimpleSQLiteQuery counts them the same way). */
    override fun getArgCount(): Int {
        return (second as Array<Any?>?)?.size ?: 0
    }

    override fun get(templateId: String): Template? {
        val store = first as TemplateStore
        // Templates are checked in the store cache first, so a second request for the same id does
        // not reach the source in second.
        val cached = store.templates.getOrDefault(templateId, null) as Template?
        if (cached != null) {
            return cached
        }
        val loaded = (second as TemplateSource).get(templateId)
        // Only found templates are cached; a miss is not remembered and asks the source again next
        // time.
        if (loaded != null) {
            store.templates.put(templateId, loaded)
            return loaded
        }
        return null
    }

    override fun getLongAt(index: Int): Long {
        // Both bounds are checked, so an index outside 0 until size fails the argument check
        // instead of indexing.
        Checks.argument(index >= 0)
        val times = second as List<Long>
        Checks.argument(
            index < times.size
        )
        return times[index]
    }

    override fun hasSvgSupport(): Boolean? {
        return java.lang.Boolean.FALSE
    }

    override fun addListener(listener: VariableWatcher) {
        (first as VariableController)
            .addListener(listener)
    }

    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsWrapper
    ): WindowInsetsWrapper {
        val initialPadding = second as RelativePadding
        val start = initialPadding.start
        val insetsHandler = first as SheetInsetsHandler
        val impl = insets.impl
        // The numeric type masks are passed through unchanged; systemBars and gestures are the two
        // inset sets read below.
        val systemBars = impl.getInsets(7)
        val gestures = impl.getInsets(32)
        val behavior = insetsHandler.behavior
        behavior.w = systemBars.top
        val isRtl =
            com.google.android.material.internal.ViewUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val paddingBottomInsets = behavior.o
        // When behavior.o is set, bottom padding becomes the system window bottom inset plus the
        // padding recorded at setup, and that inset is also stored in behavior.v.
        if (paddingBottomInsets) {
            val insetBottom = insets.systemWindowInsetBottom()
            behavior.v = insetBottom
            paddingBottom = insetBottom + initialPadding.bottom
        }
        val end = initialPadding.end
        val left = systemBars.left
        if (behavior.p) {
            // The side used for the start padding flips with layout direction: with start 16, end
            // 8 and a left inset of 24, LTR gives 40 and RTL gives 32.
            paddingLeft = (if (isRtl) end else start) + left
        }
        val right = systemBars.right
        if (behavior.q) {
            // Mirrors the left case: in LTR the right side uses the recorded end padding, in RTL
            // the start padding.
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged = false
        // Each margin is changed only when its flag is set and the value differs, so
        // marginsChanged is true only for real changes.
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            marginsChanged = true
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            marginsChanged = true
        }
        if (behavior.u && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top
            marginsChanged = true
        }
        if (marginsChanged) {
            // Layout params are reassigned only after a change, since setting them requests a new
            // layout.
            view.layoutParams = layoutParams
        }
        // Top padding is kept as it is; only left, right and bottom follow the insets.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val handleGestureInsets = insetsHandler.handleGestureInsets
        if (handleGestureInsets) {
            behavior.m = gestures.bottom
        }
        // behavior.P() runs only when one of the bottom-related values above may have changed.
        if (paddingBottomInsets || handleGestureInsets) {
            behavior.P()
        }
        // The insets are returned as received, so views further down still see all of them.
        return insets
    }

    override fun loadImage(imageUrl: String, callback: ImageCallback): LoadReference {
        return (first as ServiceHolder).loadImage(rewriteAssetUrl(imageUrl), callback)
    }

    override fun loadImageBytes(imageUrl: String, callback: ImageCallback): LoadReference {
        return (first as ServiceHolder).loadImageBytes(rewriteAssetUrl(imageUrl), callback)
    }

    /**
     * The options value is ignored; the call goes to the two-argument overload, which also
     * rewrites the URL.
     */
    override fun loadImage(imageUrl: String, callback: ImageCallback, options: Int): LoadReference {
        return loadImage(imageUrl, callback)
    }

    override fun loadImageBytes(imageUrl: String, callback: ImageCallback, options: Int): LoadReference {
        return loadImageBytes(imageUrl, callback)
    }

    override fun getItemsForKey(
        key: Long
    ): List<*> {
        // Timestamps in second and cue lists in first are parallel, so the index found in one is
        // used on the other.
        val i =
            MediaUtil.floorIndex(
                (second as List<Long>),
                key,
                false
            )
        // -1 from floorIndex yields an empty list instead of an out-of-range read.
        return if (i == -1) Collections.emptyList<Any>() else (first as List<*>)[i] as List<*>
    }

    override fun parseFunction(
        templateId: String,
        json: JSONObject
    ): Template? {
        // Passes this instance as the TemplateSource, so lookups made while parsing go through get
        // and its cache.
        return TemplateLookups.resolve(this, templateId, json)
    }

    override fun onFailure(t: Throwable) {
        when (tag) {
            // Tag 1: a cancellation cancels the pending future without interrupting; any other
            // failure completes the ResultSetter with null, and the returned flag goes to the
            // state check.
            1 -> FutureChecks.checkState(
                null,
                if (t is OperationCancelledError) (second as PendingFuture<*>).cancel(false)
                else (first as ResultSetter).set(null)
            )

            else -> {
                // Failures are ignored once the session held in the nested holder is aborted, so
                // no error or finish signal follows an abort.
                if (!((first as TaggedHolder).second as CaptureSession).aborted) {
                    val job = second as CaptureJob
                    // A CaptureException is forwarded as is; any other Throwable is wrapped with
                    // code 2 so the edge's error listener always receives a CaptureException.
                    if (t is CaptureException) {
                        val node = job.node
                        K_2.g()
                        (node.inputEdge as CaptureEdge).errorListener.accept(t)
                    } else {
                        val node = job.node
                        val error = CaptureException(2, "Failed to submit capture request", t)
                        K_2.g()
                        (node.inputEdge as CaptureEdge).errorListener.accept(error)
                    }
                    (job.controlHolder.control as CaptureUseCase).onRequestFinished()
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (tag) {
            // Tag 1 completes the setter with null whatever the result; other tags only tell the
            // use case the request finished.
            1 -> FutureChecks.checkState(null, (first as ResultSetter).set(null))
            else -> ((second as CaptureJob).controlHolder.control as CaptureUseCase).onRequestFinished()
        }
    }

    override fun bindTo(
        program: SupportSQLiteProgram
    ) {
        // A null array is passed through as is, matching getArgCount returning 0 for it.
        SimpleSQLiteQuery.bind(
            program,
            second as Array<Any?>?
        )
    }

    override suspend fun awaitCollect(
        collector: StreamCollector
    ) {
        (first as ValueStream).awaitCollect(
            ForwardingCollector(
                3,
                collector,
                second as RestarterService
            )
        )
    }

    override fun onDenied() {
        when (tag) {
            15 -> {
                val activity = first as IntruderActivity
                // The tag 15 branch reports the denial on the activity itself, without a null
                // check.
                p_2.g1(
                    activity,
                    R.string.something_went_wrong,
                    false
                )
            }

            28 -> {
                val fragment = first as VaultFragment
                val context = fragment.context
                // A fragment that is no longer attached has no context, so no message is shown.
                if (context != null) {
                    p_2.g1(
                        context,
                        R.string.something_went_wrong,
                        false
                    )
                }
            }

            else -> {
                val fragment = first as VaultFragment
                val context = fragment.context
                if (context != null) {
                    p_2.g1(
                        context,
                        R.string.something_went_wrong,
                        false
                    )
                }
            }
        }

    }

    override fun getSize(): Int {
        // Counts the entries in second, which for tag 20 matches the number of cue lists in first.
        return (second as List<*>).size
    }

    // Hashes the key and converts the digest bytes to a hexadecimal string
    fun computeDigestHex(key: CacheKey): String {
        // The holder is borrowed from the pool made by the tag 14 constructor and returned in the
        // finally block, even if writing or hashing throws.
        val holder = (second as Pools.Pool<Any>).acquire() as DigestHolder
        val hex: String
        try {
            key.writeTo(holder.messageDigest)
            val
                    digestBytes = holder.messageDigest.digest()
            val buffer = HexChars.BUFFER
            // The shared hex buffer is locked for the whole fill and copy, since all callers write
            // into the same array.
            hex = synchronized(buffer) {
                for (i in digestBytes.indices) {
                    val value = digestBytes[i].toInt()
                    val index = i * 2
                    val digits = HexChars.DIGITS
                    // Each byte gives two characters, high nibble then low; masking with 0xff
                    // first keeps the shift free of sign bits, so byte -1 gives index 15 for both
                    // characters.
                    buffer[index] = digits[(value and 0xff) ushr 4]
                    buffer[index + 1] = digits[value and 0xf]
                }
                // The whole buffer becomes the string, so its length is expected to be exactly
                // twice the digest length.
                String(buffer)
            }
        } finally {
            (second as Pools.Pool<Any>).release(holder)
        }
        return hex
    }

    override fun resolveBinding(
        key: KClass<*>
    ): ValueCodec? {
        val slot = (second as ClassKeyedMap)
            .get(key.java) as CodecSlot
        val current = slot.reference.get()
        // An empty slot is filled through DeferredFactory with this holder and the key; either way
        // the codec of the resulting entry is returned.
        return ((current ?: slot.compute(DeferredFactory(8, this, key))) as CodecEntry).codec
    }

    override fun readVariable(name: String): Any? {
        val variable = resolveVariable(name)
        // Goes through resolveVariable, so the request hook and the parent lookup apply here too.
        return variable?.currentValue()
    }

    fun clear() {
        // Any later call that casts the fields will fail after this, so clear is for disposing the
        // holder.
        first = null
        second = null
    }

    fun parseMetadata(
        positionUs: Long,
        data: ByteReader
    ) {
        // Fewer than 9 bytes cannot hold the two ints and the byte read next, so the payload is
        // skipped.
        if (data.bytesLeft() < 9) {
            return
        }
        val frameSize = data.readInt()
        val identifier = data.readInt()
        val country = data.readUnsignedByte()
        // Only a payload whose three header values all match is handed on with the output array;
        // any other payload is left unread past the header.
        if (frameSize == 434 && identifier == 1195456820 && country == 3) {
            Helpers.consumeCcData(
                positionUs,
                data,
                second as Array<SampleOutput?>
            )
        }
    }

    fun createCaptionTracks(
        output: OutputSink,
        idGenerator: TrackIds
    ) {
        var i = 0
        while (true) {
            val outputs = second as Array<SampleOutput?>
            if (i >= outputs.size) {
                return
            }
            // A new id is generated and checked before trackId is read, and checked again before
            // formatId, so each track gets its own id pair.
            idGenerator.generateNewId()
            idGenerator.ensureGenerated()
            val track = output.track(idGenerator.trackId, 3)
            val captionFormat = (first as List<*>)[i] as MediaFormat
            val mimeType = captionFormat.sampleMimeType
            // Any MIME type other than the two closed caption types fails the check.
            val isClosedCaption =
                "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Checks.argumentWithMessage(
                "Invalid closed caption MIME type provided: $mimeType",
                isClosedCaption
            )
            val formatBuilder = MediaFormatBuilder()
            idGenerator.ensureGenerated()
            formatBuilder.id = idGenerator.formatId
            formatBuilder.sampleMimeType = mimeType
            // Selection flags, language, accessibility channel and initialization data are copied
            // from the given format; only the id is replaced.
            formatBuilder.selectionFlags = captionFormat.selectionFlags
            formatBuilder.language = captionFormat.language
            formatBuilder.accessibilityChannel = captionFormat.accessibilityChannel
            formatBuilder.initializationData = captionFormat.initializationData
            track.setFormat(
                MediaFormat(
                    formatBuilder
                )
            )
            // Storing the track in the slot matching format i is what lets parseMetadata write to
            // it later.
            outputs[i] = track
            i++
        }
    }

    // Synchronized function to safely return a copy of all values
    fun snapshotValues(): LinkedHashSet<Any?> {
        // Uses the same lock as addCameras, and the copy lets callers iterate while cameras are
        // being added.
        synchronized(first!!) {
            return LinkedHashSet<Any?>((second as LinkedHashMap<*, Any?>).values)
        }
    }

    // Function to rewrite URL for divkit-asset
    fun rewriteAssetUrl(
        url: String
    ): String {
        var newUrl = url

        // Every rewriter entry applies the same prefix rewrite to the running result; with the
        // single rewriter set by the constructor it runs once.
        for (
            it in second as List<AssetUrlRewriter>
        ) {
            // URLs without the asset prefix pass through unchanged.
            newUrl = if (newUrl.startsWith(
                    "divkit-asset",
                    false
                )
            )
                "file:///android_asset/divkit/"
                    .plus(newUrl.removePrefix("divkit-asset://"))
            else newUrl
        }

        return newUrl
    }

    companion object {
        @JvmStatic
        fun scaleShape(shape: ItemShape, scale: Float, color: Int?): ItemShape {
            // Rounded rectangles are rebuilt with the scale factor and, when color is given, that
            // color instead of the shape's own.
            if (shape is RoundedRectItem) {
                val itemColor = color ?: shape.color
                val size = shape.itemSize
                return p_2.L(
                    itemColor,
                    size.itemWidth,
                    size.itemHeight,
                    size.cornerRadius,
                    scale,
                    shape.strokeWidth,
                    shape.strokeColor
                )
            }
            // Only rounded rectangles and circles are handled; any other ItemShape throws.
            if (shape !is CircleItem) {
                throw UnexpectedBranchException(11)
            }
            val itemColor = color ?: shape.color
            val radius = shape.itemSize.radius
            // The radius is scaled directly, e.g. radius 4 with scale 1.5 gives a circle of radius
            // 6.
            return CircleItem(itemColor, CircleSize(radius * scale))
        }

        @JvmStatic
        fun roundedShape(
            shapeSpec: RoundedRectSpec,
            metrics: DisplayMetrics,
            resolver: Resolver,
            defaultColor: ValueExpression,
            scale: Float
        ): RoundedRectItem {
            // A stroke with no unit, or no stroke at all, falls back to DP.
            val unit = shapeSpec.stroke?.unit?.evaluate(resolver) as SizeUnit? ?: SizeUnit.DP
            var strokeColor: Int? = null
            val stroke = shapeSpec.stroke
            // The stroke width stays null when there is no stroke or no width, and is passed on as
            // null.
            val strokeWidthPx: Int? = stroke?.width?.let {
                p_2.j1((it.evaluate(resolver) as Number).toLong(), metrics, unit)
            }
            // A missing background color falls back to the caller's default expression, such as
            // the active or inactive item color.
            val color = ((shapeSpec.backgroundColor ?: defaultColor).evaluate(resolver) as Number).toInt()
            val width = p_2.f1(shapeSpec.itemWidth, metrics, resolver)
            val height = p_2.f1(shapeSpec.itemHeight, metrics, resolver)
            val cornerRadius = p_2.f1(shapeSpec.cornerRadius, metrics, resolver)
            val strokeWidth = strokeWidthPx?.toFloat()
            // The stroke color is set only when both the stroke and its color expression exist.
            if (stroke != null) {
                val colorExpression = stroke.color
                if (colorExpression != null) {
                    strokeColor = colorExpression.evaluate(resolver) as Int?
                }
            }
            return p_2.L(color, width, height, cornerRadius, scale, strokeWidth, strokeColor)
        }

        @JvmStatic
        fun applyIndicatorStyle(
            view: IndicatorView,
            resolver: Resolver,
            spec: IndicatorSpec
        ) {
            val metrics = view.resources.displayMetrics
            val activeSize = (spec.activeItemSize.evaluate(resolver) as Number).toFloat()
            val minimumSize = (spec.minimumItemSize.evaluate(resolver) as Number).toFloat()
            val inactiveColor = spec.inactiveItemColor
            val activeShape = spec.activeShape
            val inactiveShape = spec.inactiveShape
            val inactiveMinimumShape = spec.inactiveMinimumShape
            var inactive: ItemShape?
            if (inactiveShape != null) {
                inactive = roundedShape(inactiveShape, metrics, resolver, inactiveColor, 1.0f)
            } else if (activeShape != null) {
                // Shrinking the active spec lets active be rebuilt later at scale 1; with
                // activeSize 1.3 the inactive item is drawn at about 0.77 of it.
                inactive = roundedShape(activeShape, metrics, resolver, inactiveColor, 1 / activeSize)
            } else {
                inactive = if (inactiveMinimumShape != null) {
                    roundedShape(inactiveMinimumShape, metrics, resolver, inactiveColor, 1 / minimumSize)
                } else {
                    null
                }
                if (inactive == null) {
                    val shape = spec.shape
                    if (shape is RoundedRectShapeSpec) {
                        inactive = roundedShape(shape.shape, metrics, resolver, inactiveColor, 1.0f)
                    } else {
                        if (shape !is CircleShapeSpec) {
                            // Only rounded-rectangle and circle shape specs are handled; any other
                            // kind throws.
                            throw UnexpectedBranchException(11)
                        }
                        val radius = p_2.f1(shape.circle.radius, metrics, resolver)
                        val color = (inactiveColor.evaluate(resolver) as Number).toInt()
                        inactive = CircleItem(color, CircleSize(radius))
                    }
                }
            }
            val activeColor = spec.activeItemColor
            val active: ItemShape = if (activeShape != null) {
                roundedShape(activeShape, metrics, resolver, activeColor, 1.0f)
            } else {
                // Without an active spec the active item is the inactive shape scaled up by
                // activeSize in the active color.
                scaleShape(inactive, activeSize, activeColor.evaluate(resolver) as Int?)
            }
            val minimum: ItemShape = if (inactiveMinimumShape != null) {
                roundedShape(inactiveMinimumShape, metrics, resolver, inactiveColor, 1.0f)
            } else {
                // Without a minimum spec the minimum item is the inactive shape scaled by
                // minimumSize, keeping the inactive color.
                scaleShape(inactive, minimumSize, null)
            }
            val animationKind = spec.animation.evaluate(resolver) as AnimationKind
            // WORM and SLIDER map to their own animations; every other kind falls back to SCALE.
            val animation = if (animationKind == AnimationKind.WORM) {
                IndicatorAnimation.WORM
            } else if (animationKind == AnimationKind.SLIDER) {
                IndicatorAnimation.SLIDER
            } else {
                IndicatorAnimation.SCALE
            }
            var placement = spec.itemsPlacement
            if (placement == null) {
                // A missing placement is treated as default placement using the spec's
                // spaceBetweenCenters.
                placement = DefaultPlacementSpec(DefaultPlacementParams(spec.spaceBetweenCenters))
            }
            val itemPlacement: ItemPlacement
            if (placement is DefaultPlacementSpec) {
                val spacing = p_2.d1(placement.params.spaceBetweenCenters, metrics, resolver)
                itemPlacement = FixedPlacement(spacing)
            } else {
                if (placement !is StretchPlacementSpec) {
                    throw UnexpectedBranchException(11)
                }
                val params = placement.params
                val spacing = p_2.d1(params.itemSpacing, metrics, resolver)
                val maxVisibleItems = (params.maxVisibleItems.evaluate(resolver) as Number).toLong()
                // Clamp the long count to the Int range
                val high = maxVisibleItems shr 31
                val visibleCount = if (high != 0L && high != -1L) {
                    if (maxVisibleItems > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    maxVisibleItems.toInt()
                }
                itemPlacement = StretchPlacement(spacing, visibleCount)
            }
            // All three item shapes, the animation and the placement are passed to the view
            // together in one style object.
            view.setStyle(IndicatorStyle(animation, active, inactive, minimum, itemPlacement))
        }
    }
}
