/*
 * Keeps two untyped slots, primary and secondary, whose meaning is fixed by an integer kind that
 * the constructor picks, so one class can serve as a settings response parser, a Room preference
 * store, a transport-stream table reader, an Rx single observer, a JSON body converter, a
 * serializer cache, an action-mode wrapper or a caption track. Each constructor stores a kind and
 * fills both slots with the objects that kind's methods later cast back out of them. Calling a
 * method on an instance built for another kind fails at the cast with a ClassCastException.
 * Methods shared by several interfaces, such as onSubscribe, onSuccess, onError, onFailure and
 * toString, branch on kind. The companion builds request headers and app-info maps and turns names
 * into escaped, quoted byte strings.
 */
package app.core

import actionmode.Mode
import actionmode.ModeCallback
import adapters.InsertAdapter
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import animation.FrameInfo
import managers.BillingManager
import bytes.ByteSink
import okio.ByteString
import app.delegate.ComponentDispatcher as MultiHandler
import camera.PendingRequest
import captions.Caption
import captions.CaptionTrack
import collectionutil.CollectionUtil
import collectionutil.IterableUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.jalleria.videophoto.common.MyApplication
import completers.Completer
import continuations.ContinuationHandle
import converter.BodyConverter
import coroutines.SuspendMarker
import crashfiles.FileStore
import androidx.room.RoomDatabase
import roomquery.RoomQuery
import androidx.room.util.DBUtil
import io.reactivex.rxjava3.disposables.Disposable
import events.PendingEvent
import expressions.Evaluator
import factories.MultiFactory
import failures.Failures
import flow.DataCollector
import flow.DataFlow
import flow.TransformingCollector
import fonts.FontWeight
import functions.Func0
import functions.Func1
import functions.Func2
import futures.ResultCallback
import helpers.MultiCallback
import helpers.Refs
import helpers.ResultHolder
import http.HttpBody
import imaging.ClassTripleKey
import com.bumptech.glide.util.ExceptionCatchingInputStream
import insets.ViewAnimator
import insets.ViewCompatUtil
import insets.ViewInsets
import install.InstallationIdProvider
import java.io.File
import java.io.IOException
import java.io.Reader
import java.lang.reflect.AccessibleObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.Locale
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.atomic.AtomicReference
import json.JsonEscapes
import jsonio.JsonTokenReader
import com.google.gson.stream.JsonToken
import lang.ResultBox
import lang.UnitValue
import lists.Lists
import loaders.RequestHeaders
import logging.CrashLogger
import androidx.collection.ArrayMap
import media.BitArray
import media.ByteArrayReader
import media.Checks
import media.ProgramReader
import media.SearchUtil
import media.TimeOffsetAdjuster
import menus.MenuModel
import metadata.CaptureMetadata
import misc.Helpers
import net.HeaderRequest
import network.HttpResponse
import org.json.JSONObject
import output.TrackOutputSink
import pools.BitmapStore
import providers.ValueProvider
import reflection.AccessHelper
import runnables.MultiRunnable
import observers.SingleResultObserver
import rxchecks.ObjectChecks
import rxfunctions.Mapper
import rxutil.DisposableUtil
import app.ui.BaseActivity
import screens.DisposableHost
import serialization.CacheEntry
import serialization.ParameterizedCache
import serialization.TypeWrapper
import serializers.ValueSerializer
import settings.SettingsRequest
import streams.BufferedImageStream
import streams.DecodeListener
import tasks.TaskRunnable
import transportstream.SectionPacketReader
import transportstream.SectionPayloadHandler
import transportstream.TrackIdSource
import transportstream.TransportStreamExtractor
import typefaces.TypefaceProvider
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import typetokens.TypeRef
import validation.ValueSource
import validation.ValueValidator

/**
 * One holder class serving many roles; [kind] selects the role and how
 * [primary] and [secondary] are interpreted.
 */
class MultiTypeHolder : BodyConverter, ResultCallback, ValueValidator, CaptionTrack, DataFlow, BillingClientStateListener, SingleResultObserver, ParameterizedCache, DecodeListener, SectionPayloadHandler, ModeCallback {
    /**
     * Set once by the constructor and never changed afterwards; every kind-dependent branch below
     * reads it to decide how to cast primary and secondary.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable so callers can swap the payload later, but each method assumes the slot still holds
     * the type its kind's constructor put there.
     */
    @JvmField
    var primary: Any?

    @JvmField
    var secondary: Any?

    constructor(kind: Int) {
        // For kind 12 both slots get fresh Rects, for kind 29 an empty AtomicReference and an
        // empty ArrayMap, and for any other kind a fresh FrameInfo with no secondary value.
        this.kind = kind
        when (kind) {
            12 -> {
                primary = Rect()
                secondary = Rect()
            }
            29 -> {
                primary = AtomicReference<Any>()
                secondary = ArrayMap<Any?, Any?>(0)
            }
            else -> {
                primary = FrameInfo()
                secondary = null
            }
        }
    }

    /**
     * Stores both values as given without checks, so the caller must pass the types that the
     * chosen kind's methods cast to.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Same as the three-argument constructor, but with the values given in the opposite order.
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * The 4-byte BitArray is scratch space that consume refills for each 4-byte program entry, so
     * no buffer is allocated per entry.
     */
    constructor(extractor: TransportStreamExtractor) {
        kind = 20
        secondary = extractor
        primary = BitArray(ByteArray(4), 4)
    }

    /**
     * Kind 15 leaves secondary null, while every other kind stores the disk cache directory name
     * there.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        primary = context
        secondary = if (kind == 15) null
        else "image_manager_disk_cache"
    }

    constructor(cardView: CardView) {
        kind = 11
        primary = null
        secondary = cardView
    }

    /**
     * The InsertAdapter is built on the same database, so insertPreference can run it inside that
     * database's transaction.
     */
    constructor(database: WorkDatabase) {
        kind = 0
        primary = database
        secondary = InsertAdapter(database, 3)
    }

    constructor(drawable: com.airbnb.lottie.ValueCallbackOwner) {
        kind = 7
        primary = FrameInfo()
        secondary = drawable
    }

    constructor(factory: com.bumptech.glide.manager.DefaultImplementationConstructor) {
        kind = 26
        primary = HashMap<Any?, Any?>()
        secondary = factory
    }

    /**
     * The fresh CaptureMetadata in secondary is what toString prints for kind 1.
     */
    constructor(file: File) {
        kind = 1
        primary = file
        secondary = CaptureMetadata(1)
    }

    /**
     * A null url throws before either field is set, so no kind 28 instance ever holds a null url.
     */
    constructor(url: String?, headers: RequestHeaders?) {
        kind = 28
        if (url == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        secondary = headers
        primary = url
    }

    constructor(typefaces: HashMap<*, *>, defaultTypeface: TypefaceProvider) {
        kind = 21
        primary = typefaces
        secondary = defaultTypeface
    }

    constructor(instanceCreators: Map<*, *>) {
        kind = 27
        secondary = AccessHelper.INSTANCE
        primary = instanceCreators
    }

    /**
     * Both slots are assigned before the runnable is handed to Helpers.execute, so the runnable,
     * which receives this, never sees them unset.
     */
    constructor(provider: ValueProvider, source: ValueSource, evaluator: Evaluator) {
        kind = 16
        primary = source
        secondary = evaluator
        Helpers.execute(MultiRunnable(7, provider, this))
    }

    /**
     * The factory is called on cache misses in get, and the ConcurrentHashMap lets several threads
     * share that cache.
     */
    constructor(factory: Func2<Any?, Any?, Any?>) {
        kind = 17
        primary = factory
        secondary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Falls back to the default provider in secondary when the family is null or has no entry in
     * the map, then resolves the weight against whichever provider was chosen.
     */
    fun getTypeface(fontFamily: String?, fontWeight: FontWeight): Typeface {
        var typeface = secondary as TypefaceProvider
        if (fontFamily != null) {
            val custom = (primary as Map<*, *>)[fontFamily] as TypefaceProvider?
            if (custom != null) {
                typeface = custom
            }
        }
        return com.zipoapps.premiumhelper.util.p_2.m0(fontWeight, typeface)
    }

    /**
     * Ignores its argument and returns whatever secondary holds, so setValues yields the same
     * object on every frame.
     */
    fun getValue(frameInfo: FrameInfo): Any? {
        return secondary
    }

    /**
     * Overwrites the single FrameInfo kept in primary on each call instead of allocating a new
     * one, so the fields seen by getValue are always those of the latest call.
     */
    fun setValues(startFrame: Float, endFrame: Float, startValue: Any?, endValue: Any?, linearProgress: Float, interpolatedProgress: Float, overallProgress: Float): Any? {
        val frameInfo: FrameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getValue(frameInfo)
    }

    /**
     * Returns null both for a non-2xx status and for a body that is not valid JSON; only a 200 to
     * 203 status with a parsable body gives a JSONObject.
     */
    fun parseSettingsResponse(response: HttpResponse): JSONObject? {
        val code = response.code
        val logger = CrashLogger.INSTANCE
        logger.debug("Settings response code was: $code")
        // Stays null unless the status check and the parse both succeed; for example a 404 only
        // logs and returns null.
        var json: JSONObject? = null
        val url = primary as String?
        if (code != 200 && code != 201 && code != 202 && code != 203) {
            val message = "Settings request failed; (status: $code) from $url"
            // The failure is logged only when error logging is enabled.
            if (logger.canLog(Log.ERROR)) {
                Log.e("FirebaseCrashlytics", message, null)
            }
        } else {
            val body = response.body as String?
            try {
                // A null or malformed body throws here and is logged with the raw body, and the
                // method still returns null rather than throwing.
                json = JSONObject(body)
            } catch (e: Exception) {
                logger.error("Failed to parse settings JSON from $url", e)
                logger.error("Settings response $body", null)
            }
        }
        return json
    }

    /**
     * Runs the insert inside a transaction on the database in primary; the assert runs first so
     * the blocking call is rejected from inside a suspending transaction.
     */
    fun insertPreference(preference: Preference) {
        val database = primary as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (secondary as InsertAdapter).insert(preference)
            // Only reached when the insert did not throw, so a failed insert is rolled back when
            // endTransaction runs in the finally block.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * ArrayMap has no internal locking, so writes are serialized on the map itself; a second call
     * with the same three classes replaces the stored list.
     */
    fun putResourceClasses(modelClass: Class<*>?, resourceClass: Class<*>?, transcodeClass: Class<*>?, resourceClasses: List<*>?) {
        val cache = secondary as ArrayMap<Any?, Any?>
        synchronized(cache) {
            cache.put(ClassTripleKey(modelClass, resourceClass, transcodeClass), resourceClasses)
        }
    }

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        val contentPadding = Rect(cardView.contentPaddingLeft, cardView.contentPaddingTop, cardView.contentPaddingRight, cardView.contentPaddingBottom)
        // The card pads itself by its own shadow plus the content padding; setting the content
        // padding again makes it apply both.
        cardView.setContentPadding(contentPadding.left, contentPadding.top, contentPadding.right, contentPadding.bottom)
    }

    // Reads the program association table and registers a reader for every program map PID.
    override fun consume(data: ByteArrayReader) {
        // The first byte must be 0 and the second must have its top bit set, otherwise the section
        // is ignored and no reader is added.
        if (data.readUnsignedByte() != 0) return
        if ((data.readUnsignedByte() and 0x80) == 0) return
        data.skipBytes(6)
        // Each program entry takes 4 bytes, so the bytes left after the 8 header bytes, divided by
        // 4, give the loop count.
        val programCount = data.bytesLeft() / 4
        val extractor = secondary as TransportStreamExtractor
        for (index in 0 until programCount) {
            // Each entry is copied into the shared scratch array and read as a 16-bit program
            // number, 3 skipped bits and a 13-bit PID; for bytes 00 01 E0 20 this gives program 1
            // and PID 32.
            val scratch = primary as BitArray
            data.readBytes(0, 4, scratch.data)
            scratch.setPosition(0)
            val programNumber = scratch.readBits(16)
            scratch.skipBits(3)
            // Program number 0 is skipped without registering a reader.
            if (programNumber == 0) {
                scratch.skipBits(13)
            } else {
                val pid = scratch.readBits(13)
                // A PID that already has a reader is left alone, so a repeated entry neither
                // replaces the reader nor counts twice in remainingPmtCount.
                if (extractor.readers.get(pid) == null) {
                    extractor.readers.put(pid, SectionPacketReader(ProgramReader(extractor, pid)))
                    extractor.remainingPmtCount++
                }
            }
        }
        // Outside mode 2 the reader for PID 0 is dropped after the first table, so later copies of
        // this table are not parsed again.
        if (extractor.mode != 2) extractor.readers.remove(0)
    }

    override fun init(adjuster: TimeOffsetAdjuster, output: TrackOutputSink, idSource: TrackIdSource) {
    }

    /**
     * Kind 13 adds the disposable to the host's collection so it is disposed with the host; every
     * other kind forwards the subscription to the wrapped observer.
     */
    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            13 -> DisposableUtil.addTo(disposable, (primary as DisposableHost).disposables())
            else -> (primary as SingleResultObserver).onSubscribe(disposable)
        }
    }

    /**
     * Reads the HTTP body strictly with the adapter in secondary and then requires the reader to
     * be at the end of the document, so trailing content after one valid value is rejected with
     * JsonParseException.
     */
    override fun convert(o: Any?): Any? {
        val body: HttpBody = o as HttpBody
        val reader: Reader = body.charStream()
        primary as com.google.gson.i_2
        val jsonReader = JsonTokenReader(reader)
        jsonReader.lenient = false
        try {
            val result = (secondary as com.google.gson.z_2).b(jsonReader)
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw com.google.gson.JsonParseException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // Closes the body whether parsing succeeded or threw.
            body.close()
        }
    }

    /**
     * Does a ceiling search on the sorted event times; when the search lands past the last
     * element, -1 tells the caller no later event exists.
     */
    override fun nextEventIndex(timeUs: Long): Int {
        val times = secondary as LongArray
        val index = SearchUtil.ceilIndex(times, timeUs, false)
        return if (index >= times.size) -1 else index
    }

    /**
     * When the wrapped stream recorded an exception, the decoded bitmap, if any, is handed back to
     * the pool before the exception is rethrown, so it is recycled instead of lost; with no
     * recorded exception nothing happens.
     */
    override fun onDecodeComplete(pool: BitmapStore, bitmap: Bitmap?) {
        val exception = (secondary as ExceptionCatchingInputStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Two-level cache: the class maps to a CacheEntry, and inside it the wrapped list of type
     * arguments maps to a boxed result from the factory in primary.
     */
    override fun get(classInfo: KClass<*>, list: ArrayList<*>): Any? {
        val cache = secondary as ConcurrentHashMap<Any?, Any?>
        val type: Class<*> = classInfo.java
        var entry: Any? = cache[type]
        if (entry == null) {
            entry = CacheEntry()
            // putIfAbsent makes every racing caller use whichever entry won, so one class never
            // ends up with two CacheEntry objects.
            val existing = cache.putIfAbsent(type, entry)
            if (existing != null) {
                entry = existing
            }
        }
        val cacheEntry = entry as CacheEntry
        val types = ArrayList<TypeWrapper>(CollectionUtil.sizeOrDefault(list, 10))
        for (typeInfo in list as ArrayList<KTypeProjection>) {
            types.add(TypeWrapper(typeInfo))
        }
        val serializers = cacheEntry.entries
        var result: Any? = serializers[types]
        if (result == null) {
            // A throwing factory is not rethrown; the failure is wrapped by Failures.create and
            // boxed like a normal value, so the same failure is returned on later lookups without
            // calling the factory again.
            val value: Any? = try {
                (primary as Func2<Any?, Any?, Any?>).invoke(classInfo, list) as ValueSerializer?
            } catch (e: Throwable) {
                Failures.create(e)
            }
            val box = ResultBox(value)
            // Under a race the factory may run more than once, but only the first stored box is
            // kept and returned to all callers.
            result = serializers.putIfAbsent(types, box)
            if (result == null) {
                result = box
            }
        }
        return (result as ResultBox).value
    }

    override fun current(): Any? {
        return primary
    }

    /**
     * Both bounds are checked before indexing, so the index must be from 0 up to eventCount minus
     * 1.
     */
    override fun eventTime(index: Int): Long {
        Checks.check(index >= 0)
        val times = secondary as LongArray
        Checks.check(index < times.size)
        return times[index]
    }

    /**
     * Requests an insets pass on the view held by the delegate before handing the prepare call to
     * the wrapped callback, whose result is returned unchanged.
     */
    override fun onPrepare(mode: Mode, menu: Menu): Boolean {
        val subDecor: ViewGroup = (secondary as androidx.appcompat.app.D_2).C_3
        val viewTags = ViewCompatUtil.viewTags
        ViewInsets.requestApply(subDecor)
        return (primary as ModeCallback).onPrepare(mode, menu)
    }

    override fun onCreate(mode: Mode, menu: MenuModel): Boolean {
        return (primary as ModeCallback).onCreate(mode, menu)
    }

    /**
     * Forwards the destroy call first and then resets the delegate's action-mode state.
     */
    override fun onDestroy(mode: Mode) {
        (primary as ModeCallback).onDestroy(mode)
        val delegate = secondary as androidx.appcompat.app.D_2
        if (delegate.y != null) {
            delegate.n.decorView
                .removeCallbacks(delegate.z)
        }
        // A running animator is cancelled before a new fade to alpha 0 is started and stored, so
        // the delegate holds only one animator at a time.
        if (delegate.x != null) {
            delegate.A_3?.cancel()
            val animator: ViewAnimator = ViewCompatUtil.animate(delegate.x)
            animator.alpha(0.0f)
            delegate.A_3 = animator
            animator.setListener(androidx.appcompat.app.s_2(this, 2))
        }
        // The listener is told with the old value before that field is cleared to null.
        delegate.p?.onSupportActionModeFinished(delegate.w)
        delegate.w = null
        val viewTags = ViewCompatUtil.viewTags
        ViewInsets.requestApply(delegate.C_3)
        delegate.K()
    }

    /**
     * A floor search picks the last cue starting at or before the given time; -1 or a
     * Caption.EMPTY slot both give an empty list, anything else a one-element list.
     */
    override fun cuesAt(timeUs: Long): List<*> {
        val index = SearchUtil.floorIndex(secondary as LongArray, timeUs, false)
        if (index != -1) {
            val cue = (primary as Array<Caption>)[index]
            if (cue !== Caption.EMPTY) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.emptyList<Any>()
    }

    /**
     * Locks on the stream and sets its mark limit to the current buffer length.
     */
    override fun onObtainBounds() {
        val stream = primary as BufferedImageStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    override fun onBillingServiceDisconnected() {

    }

    /**
     * Nothing is queried unless setup reports OK; purchase history is always requested then, and
     * the product details query runs only while the stored install time is 0 or less.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        var operatorPrefix = 0
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            val manager = primary as BillingManager
            val historyParams = QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            val historyListener = MultiHandler(manager, 14)
            val client: BillingClient = manager.billingClient
            client.queryPurchaseHistoryAsync(historyParams, historyListener)
            val application = MyApplication.instance
            if (Helpers.getHelper().getPreferences().getInstallTime() <= 0L) {
                val activity = secondary as AppCompatActivity
                val telephony = activity.getSystemService("phone") as TelephonyManager?
                var country: String?
                if (telephony != null) {
                    if (telephony.simCountryIso != null && telephony.simCountryIso.length == 2) {
                        country = telephony.simCountryIso
                    } else if (telephony.phoneType != 2) {
                        country = telephony.networkCountryIso
                    } else {
                        // CDMA phones: derive the country from the home operator code.
                        country = try {
                            // Reads the home operator number through reflection, and any failure
                            // there yields a null country instead of an exception.
                            val properties = Class.forName("android.os.SystemProperties")
                            val numeric = properties.getMethod("get", String::class.java)
                                .invoke(properties, "ro.cdma.home.operator.numeric") as String?
                            val operator: Int?
                            if (numeric != null) {
                                try {
                                    // Parses the first three digits; a short or non-numeric value
                                    // leaves the prefix at 0, which matches no case and gives
                                    // null.
                                    operatorPrefix = numeric.substring(0, 3).toInt()
                                } catch (e: Exception) {
                                }
                                operator = operatorPrefix
                            } else {
                                operator = null
                            }
                            // For example a home operator number of 310260 gives prefix 310 and
                            // country US; any prefix not listed gives null.
                            when (operator) {
                                330 -> "PR"
                                310, 311, 312, 316 -> "US"
                                283 -> "AM"
                                460 -> "CN"
                                455 -> "MO"
                                414 -> "MM"
                                619 -> "SL"
                                450 -> "KR"
                                634 -> "SD"
                                434 -> "UZ"
                                232 -> "AT"
                                204 -> "NL"
                                262 -> "DE"
                                247 -> "LV"
                                255 -> "UA"
                                else -> null
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                } else {
                    country = null
                }
                // An empty, null or wrong-length result from the phone falls back to the country
                // of the first configured locale on API 24 and up, or of the single locale before
                // that.
                if (country == null || country.length != 2) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        country = null
                        try {
                            country = activity.resources.configuration.locales.get(0).country
                        } catch (e: Exception) {
                        }
                    } else {
                        country = activity.resources.configuration.locale.country
                    }
                }
                var lowerCase: String? = null
                if (country != null) {
                    // Lowercased with Locale.ROOT so the comparison against the tier lists does
                    // not depend on the device locale's casing rules.
                    lowerCase = country.lowercase(Locale.ROOT)
                }
                val contains = IterableUtil.containsElement(manager.tier1Countries.value as List<*>, lowerCase)
                val contains2 = IterableUtil.containsElement(manager.tier2Countries.value as List<*>, lowerCase)
                // The tier 1 list wins over tier 2; a country in neither list, or a null country,
                // gets the plain product id.
                val oriREMOVEADS = if (contains) "remove_ads_tier_1" else if (contains2) "remove_ads_tier_2" else "remove_ads"
                client.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(Lists.of(QueryProductDetailsParams.Product.newBuilder().setProductId(oriREMOVEADS).setProductType(BillingClient.ProductType.INAPP).build()))
                        .build(),
                    MultiCallback(activity as BaseActivity, 28)
                )
            }
        }
    }

    /**
     * Kind 13 only prints the stack trace, while other kinds pass the error to the wrapped
     * observer.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            13 -> e.printStackTrace()
            else -> (primary as SingleResultObserver).onError(e)
        }
    }

    /**
     * For kind 3 the holder's pending request is cleared only when it is the same object as the
     * one in primary, so a newer request stored later is kept.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            3 -> {
                androidx.work.K_2.g()
                val requestHolder = secondary as com.bumptech.glide.manager.PendingRequestHolder
                val pending = requestHolder.e as PendingRequest?
                if ((primary as PendingRequest?) === pending) {
                    requestHolder.e = null
                }
            }
            else -> (primary as Completer).setException(e)
        }
    }

    /**
     * Kind 13 runs the callback in secondary, kind 23 completes the Completer with the
     * ResultHolder in secondary and ignores the result, and kind 3 does nothing beyond a cast.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            3 -> {
                o as Void?
            }
            13 -> {
                (secondary as Func0<Any?>).invoke()
            }
            23 -> {
                o as Void?
                (primary as Completer).set(secondary as ResultHolder)
            }
            else -> {
                // Any throwable from the mapper or the null check is passed to
                // Helpers.throwIfFatal and then to onError, and the return skips the downstream
                // onSuccess so the observer gets only one of the two calls.
                val v: Any? = try {
                    val mapped = (secondary as Mapper).map(o)
                    ObjectChecks.requireNonNull(mapped, "The mapper function returned a null value.")
                    mapped
                } catch (e: Throwable) {
                    Helpers.throwIfFatal(e)
                    onError(e)
                    return
                }
                (primary as SingleResultObserver).onSuccess(v)
            }
        }
    }

    /**
     * Wraps the collector with the transform in secondary and collects the upstream flow in
     * primary; a suspension marker is passed back unchanged so the caller can suspend, and any
     * other completion becomes Unit.
     */
    override fun collect(collector: DataCollector, continuation: ContinuationHandle): Any? {
        val transforming = TransformingCollector(collector, secondary as Func2<Any?, Any?, Any?>)
        val result = (primary as DataFlow).collect(transforming, continuation)
        if (result === SuspendMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return UnitValue.INSTANCE
    }

    override fun onItemClicked(mode: Mode, item: MenuItem): Boolean {
        return (primary as ModeCallback).onItemClicked(mode, item)
    }

    /**
     * The number of events is the length of the sorted time array, and eventTime accepts indices
     * below it.
     */
    override fun eventCount(): Int {
        return (secondary as LongArray).size
    }

    /**
     * Kind 1 prints the file and metadata with the other fields fixed at null, kind 27 prints the
     * creator map, and any other kind uses the default.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> { "OutputFileOptions{mFile=" + (primary as File?) + ", mContentResolver=" + null + ", mSaveCollection=" + null + ", mContentValues=" + null + ", mOutputStream=" + null + ", mMetadata=" + (secondary as CaptureMetadata?) + "}"
            }
            27 -> {
                (primary as Map<*, *>).toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Creates an empty file named by primary in the store's root directory; an IOException is
     * logged and not rethrown.
     */
    fun createMarkerFile() {
        val markerName = primary as String?
        try {
            val store = secondary as FileStore
            File(store.rootDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", e)
        }
    }

    /**
     * The predicate in secondary must return a Boolean, otherwise the cast throws.
     */
    override fun isValid(value: Any): Boolean {
        return (secondary as Func1<Any?, Any?>).invoke(value) as Boolean
    }

    /**
     * Posts the task only when primary holds a Handler; with a null primary the event is dropped.
     */
    fun notifyOnMain(event: PendingEvent) {
        synchronized(event) {}
        (primary as Handler?)?.post(TaskRunnable(this, event, 1))
    }

    /**
     * Prefers the type's own no-argument constructor; if there is none, it picks a default
     * collection or map constructor, and failing that falls back to a HeaderRequest built from the
     * raw and full types.
     */
    fun createConstructorFactory(typeRef: TypeRef<*>): com.google.gson.internal.ObjectConstructor<*> {
        val type: Type = typeRef.type
        val creators = primary as Map<*, *>
        Refs.keep(creators[type])
        val rawType: Class<*> = typeRef.rawType
        Refs.keep(creators[rawType])
        var constructor: com.google.gson.internal.ObjectConstructor<*>? = null
        var defaultFactory: MultiFactory? = null
        try {
            // Interfaces and abstract collection types without a no-argument constructor throw
            // here and go on to the defaults below.
            val declaredConstructor: AccessibleObject = rawType.getDeclaredConstructor()
            if (!declaredConstructor.isAccessible) (secondary as AccessHelper).makeAccessible(declaredConstructor)
            defaultFactory = MultiFactory(declaredConstructor, 15)
        } catch (ignored: NoSuchMethodException) {
            // No no-args constructor; fall back to the collection and map defaults below.
        }
        if (defaultFactory != null) {
            return defaultFactory
        }

        // More specific types are tested first, SortedSet and EnumSet before Set, and
        // ConcurrentNavigableMap before ConcurrentMap and SortedMap, so each raw type gets the
        // most specific default.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(4)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                constructor = com.google.gson.internal.EnumSetConstructor(type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(15)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(5)
            } else {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(16)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(6)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(2)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(13)
            } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(TypeRef<Any?>(type.actualTypeArguments[0]).rawType)) {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(3)
            } else {
                constructor = com.bumptech.glide.manager.DefaultImplementationConstructor(14)
            }
        }

        if (constructor != null) {
            return constructor
        }
        return HeaderRequest(rawType, type)
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is NULL.
     */
    fun getLongValue(key: String?): Long? {
        val acquire = RoomQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        acquire.bindString(1, key)
        val database = primary as RoomDatabase
        database.assertNotSuspendingTransaction()
        val columns: Cursor = DBUtil.query(database, acquire, false, null)
        try {
            return if (columns.moveToFirst() && !columns.isNull(0)) columns.getLong(0) else null
        } finally {
            // The cursor is closed and the query released in the finally block, so both happen
            // even when reading the row throws.
            columns.close()
            acquire.release()
        }
    }

    companion object {
        // Builds JSON-quoted, escaped byte strings for the given names.
        @JvmStatic
        fun fromStrings(vararg values: String): MultiTypeHolder {
            // One sink is reused for all names, and each pass reads out all of its bytes, so it
            // starts empty for the next name.
            try {
                val json = arrayOfNulls<ByteString>(values.size)
                val sink = ByteSink()
                for (i in values.indices) {
                    val value: String = values[i]
                    val escape = JsonEscapes.REPLACEMENTS
                    sink.writeByte(34) // '"'
                    var last = 0
                    val length = value.length
                    for (index in 0 until length) {
                        val c: Char = value[index]
                        val replacement: String
                        // ASCII characters are replaced only when the escape table has an entry
                        // for them, U+2028 and U+2029 are always escaped, and every other
                        // character is copied as is.
                        if (c < '\u0080') {
                            replacement = escape[c.code] ?: continue
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else if (c == '\u2029') {
                            replacement = "\\u2029"
                        } else {
                            continue
                        }
                        if (last < index) sink.writeUtf8Range(last, index, value)
                        sink.writeUtf8(replacement)
                        last = index + 1
                    }
                    if (last < length) sink.writeUtf8Range(last, length, value)
                    sink.writeByte(34) // '"'
                    // Drops the leading quote again.
                    sink.readByte()
                    json[i] = sink.readBytes(sink.size)
                }
                // Keeps a copy of the input names next to the encoded strings, so later changes to
                // the caller's array do not reach the holder.
                return MultiTypeHolder(6, values.clone(), com.google.android.play.core.appupdate.b_2.S(json))
            } catch (e: IOException) {
                // IOException is not expected from the in-memory sink, so it is turned into an
                // AssertionError instead of being declared.
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun addCrashlyticsHeaders(request: HeaderRequest, info: SettingsRequest) {
            // Each header is set through putHeader, so a null value leaves that header out instead
            // of sending an empty one.
            putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", info.googleAppId)
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.3.1")
            putHeader(request, "Accept", "application/json")
            putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", info.deviceModel)
            putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", info.osBuildVersion)
            putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", info.osDisplayVersion)
            putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", (info.installIdProvider as InstallationIdProvider).getInstallationId())
        }

        @JvmStatic
        fun putHeader(request: HeaderRequest, headerKey: String?, value: String?) {
            if (value != null) {
                (request.headers as HashMap<Any?, Any?>).put(headerKey, value)
            }
        }

        @JvmStatic
        fun createAppInfoMap(info: SettingsRequest): HashMap<String, String?> {
            val map = HashMap<String, String?>()
            map["build_version"] = info.buildVersion
            map["display_version"] = info.displayVersion
            map["source"] = Integer.toString(info.source)
            val instance: String? = info.instanceId
            if (!TextUtils.isEmpty(instance)) {
                map["instance"] = instance
            }
            return map
        }
    }
}
