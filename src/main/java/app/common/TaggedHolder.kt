/*
 * Keeps one untyped value together with an integer kind and implements many unrelated callback and
 * factory interfaces. Each method casts that value to the one type its role needs, so a holder
 * must only receive the calls that match what it was built with; any other call fails with a
 * ClassCastException. The constructors choose the value: a fresh container picked by kind, audio
 * attributes, a wrapped text field, a typeface provider, or lazily built storage. Some methods
 * lock on the held container itself, such as the buffer pool and the card map, so that callers on
 * several threads can share it. The cache helpers work as a pair: writeToCache names its file
 * through buildCacheFileName and puts it in the directory from getNetworkCacheDir, which needs the
 * value to be a ContextHolder.
 */
package app.common

import accessibility.ViewDelegate
import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.media.AudioAttributes
import android.media.Image
import android.util.Log
import android.view.View
import android.widget.EditText
import audio.AudioAttributesApi29
import audio.AudioAttributesApi32
import audio.ConfigParams
import buffers.Buffer
import callbacks.ResultCallback
import checks.Preconditions
import colors.ColorParser
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.vungle.ads.A_2
import com.vungle.ads.g1_2
import com.vungle.ads.AdListener
import com.vungle.mediation.VungleInterstitialAdapter
import completer.Completer
import completer.Resolver
import androidx.core.content.ContextCompat
import dash.TimeOffsetCallback
import errors.ErrorCallback
import futures.FutureCallback
import futures.FutureChain
import initializers.StorageInitializer
import app.handler.AssetLoader
import loaders.AssetModelLoader
import app.handler.MultiLoaderFactory
import loaders.FetcherFactory
import app.handler.LoaderFactory
import app.handler.MultiHandler
import network.ContextHolder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import params.StorageParams
import platform.Platform
import platform.TimeSync
import producers.StatementsProducer
import rawjson.RawJson
import rawjson.RawJsonRecord
import review.DialogConfig
import review.ReviewResult as ReviewFlowType
import review.ReviewFragment
import review.ReviewListener
import review.SelectorDrawableProvider
import security.SecureCipher
import security.SecureStorage
import statements.Statement
import storage.ActionOnError
import storage.StorageError
import storage.StorageErrorMapper
import stored.StoredValue
import storedvalues.BooleanValue
import storedvalues.ColorValue
import storedvalues.IntegerValue
import storedvalues.NumberValue
import storedvalues.StringValue
import storedvalues.UrlValue
import storedvalues.ValueType
import app.lists.TransactionRunner
import typeface.TypefaceProvider
import typehelpers.TypeHelper
import upstream.LoadErrorAction
import upstream.LoadErrorActions
import upstream.LoadErrorHandler
import upstream.LoadEventInfo
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import viewpool.CacheValue
import viewpool.ValueSink
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import javax.crypto.NoSuchPaddingException

/**
 * Holds a single [value] whose type depends on [kind]; each callback
 * below reads the value as the type that its kind stores.
 */
class TaggedHolder(
    @JvmField var value: Any?,
    @JvmField val kind: Int,
) : FutureCallback,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    AdListener,
    ResultCallback,
    Resolver,
    ValueSink,
    SelectorDrawableProvider,
    ReviewListener,
    SecureStorage,
    LoadErrorHandler,
    TypeHelper,
    OnApplyWindowInsetsListener,
    ViewDelegate,
    LoaderFactory,
    FetcherFactory {

    /** Creates the holder with a fresh value chosen by [kind]. */
    constructor(kind: Int) : this(initialValue(kind), kind)

    /**
     * The flag is never read; the value starts as null, so any method that dereferences it needs
     * the public field assigned first.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Kind 17 holds the AudioAttributes built from params before the holder exists.
     */
    constructor(params: ConfigParams) : this(buildAudioAttributes(params), 17)

    /**
     * Kind 22 stores the provider itself as the value.
     */
    constructor(typefaceProvider: TypefaceProvider) : this(typefaceProvider, 22)

    /**
     * Delegating with a null value comes first because the check can only run in the body; a null
     * editText throws before any wrapper is made.
     */
    constructor(editText: EditText) : this(null, 6) {
        Preconditions.checkNotNull(editText, "editText cannot be null")
        value = EditTextWrapper(editText)
    }

    /**
     * Wrapping in lazy defers running StorageInitializer until storeValue first reads the Lazy's
     * value.
     */
    constructor(params: StorageParams) : this(lazy(StorageInitializer(params, 4)), 15)

    /** Returns [value] cast to the requested type. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> asOfType(): T = value as T

    companion object {
        /**
         * Kinds 7, 11, 23, 26 and 27 get an empty container of their own type, and every other
         * kind gets a latch with count one, so a single success, failure or cancel callback
         * releases all waiters.
         */
        private fun initialValue(kind: Int): Any = when (kind) {
            7 -> JSONArray()
            11 -> ConcurrentHashMap<Any?, Any?>()
            23 -> WeakHashMap<Any?, Any?>()
            26 -> LinkedHashMap<Any?, Any?>()
            27 -> ArrayDeque<Any>()
            else -> CountDownLatch(1)
        }

        @JvmStatic
        fun buildCacheFileName(key: String, entry: CacheEntry, temp: Boolean): String {
            // Passing true for temp gives the temporary extension; false gives the final one.
            val extension = if (temp) entry.tempExtension() else entry.extension
            // Stripping every run of non-word characters keeps only letters, digits and
            // underscores, so a key like "a/b c" becomes "abc".
            var id = key.replace("\\W+".toRegex(), "")
            // Capping the id at 242 minus the extension bounds the whole file name; with a
            // five-character extension an id may be up to 237 characters.
            val maxID = 242 - extension.length
            // Only ids over the cap are hashed: a 300-character id becomes 32 hex characters from
            // the 16-byte MD5 digest.
            if (id.length > maxID) {
                id = try {
                    val digest = MessageDigest.getInstance("MD5")
                    val bytes = digest.digest(id.toByteArray())
                    val sb = StringBuilder()
                    for (b in bytes) {
                        // Java's formatter treats a negative byte as its unsigned value, so every
                        // byte gives exactly two hex digits.
                        sb.append(String.format("%02x", b))
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the id is cut to its first maxID characters, so two
                    // long keys with the same prefix share a name.
                    id.substring(0, maxID)
                }
            }
            return """lottie_cache_$id$extension"""
        }

        /** Parses a stored value of the given type from its JSON form. */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseStoredValue(
            obj: JSONObject,
            type: ValueType,
            key: String,
        ): StoredValue = when (type) {
            // Every branch reads the "value" key; a missing key or a value of the wrong JSON type
            // throws JSONException.
            ValueType.STRING -> StringValue(key, obj.getString("value"))
            ValueType.INTEGER -> IntegerValue(key, obj.getLong("value"))
            ValueType.BOOLEAN -> BooleanValue(key, obj.getBoolean("value"))
            ValueType.NUMBER -> NumberValue(key, obj.getDouble("value"))
            ValueType.COLOR -> ColorValue(key, ColorParser.parseColor(obj.getString("value")))
            // The URL is built only to validate it; a malformed string turns into
            // IllegalArgumentException, and the raw string, not the URL object, is stored.
            ValueType.URL -> {
                val raw = obj.getString("value")
                try {
                    URL(raw)
                } catch (e: MalformedURLException) {
                    throw IllegalArgumentException("Invalid url $raw")
                }
                UrlValue(key, raw)
            }
        }

        /** Builds audio attributes from [params], adding the API 29 and 32 options where available. */
        private fun buildAudioAttributes(params: ConfigParams): AudioAttributes {
            // Content type, flags and usage come from params before any level-gated option is
            // added, and the builder is finished only after both gates.
            val builder = AudioAttributes.Builder()
                .setContentType(params.audioRequestIdTimestamp)
                .setFlags(params.connOnTimestamp)
                .setUsage(params.connOffTimestamp)
            val apiLevel = Platform.SDK_INT
            // Options from level 29 and 32 are added cumulatively, so a level-32 device gets both.
            if (apiLevel >= 29) {
                AudioAttributesApi29.apply(builder, params.newConnTimestamp)
            }
            if (apiLevel >= 32) {
                AudioAttributesApi32.apply(builder, params.gson)
            }
            return builder.build()
        }
    }

    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, stream: InputStream, entry: CacheEntry): File {
        val fileName = buildCacheFileName(cacheKey, entry, true)
        val file = File(getNetworkCacheDir(), fileName)

        // Both use blocks close the output file and the input stream even when a read or write
        // throws, which propagates as IOException.
        stream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // The stream is copied in 1024-byte chunks until read returns -1 at end of stream,
                // writing only the bytes read into the buffer each time.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
            }
        }

        // The file keeps its temporary name; nothing here renames it to the final extension.
        return file
    }

    /**
     * A null value makes this a no-op. The initialized flag is read under the shared TimeSync
     * lock; when it is false the source gets an error flagged true, otherwise the callback is told
     * the time was resolved.
     */
    override fun onLoadInterrupted(loadEventInfo: LoadEventInfo, elapsedMs: Long, durationMs: Long) {
        val callback = asOfType<TimeOffsetCallback?>()
        if (callback != null) {
            val initialized = synchronized(TimeSync.lock) {
                TimeSync.initialized
            }
            if (!initialized) {
                val exception = IOException(ConcurrentModificationException())
                val source = callback.source
                TimeSync.logError("DashMediaSource", "Failed to resolve time offset.", exception)
                source.onTimeOffsetError(true)
            } else {
                callback.onTimeResolved()
            }
        }
    }

    /**
     * Indexes 0 to 3 map to their own ids; any other index, negative ones included, falls through
     * to the last id.
     */
    override fun getIconRes(index: Int): Int = when (index) {
        0 -> 2131231514
        1 -> 2131231515
        2 -> 2131231516
        3 -> 2131231517
        else -> 2131231518
    }

    /**
     * The value is an optional function; when it is null the review result is ignored.
     */
    override fun onReviewShown(reviewUiShown: ReviewFlowType) {
        asOfType<(() -> Any?)?>()?.invoke()
    }

    /**
     * Returns false without touching the view when the behavior refuses to dismiss it. Otherwise
     * swipeDirection comes from the behavior's private field through reflection, and the view
     * moves one full width: direction 0 in right-to-left or 1 in left-to-right moves it left,
     * anything else moves it right. For example, a 300-pixel view with direction 0 in
     * left-to-right shifts by +300, turns transparent and is reported dismissed.
     */
    override fun perform(view: View): Boolean {
        val behavior = asOfType<SwipeDismissBehavior<*>>()
        if (behavior.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == 1
            val swipeDirection = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection").apply { isAccessible = true }.getInt(behavior)
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            behavior.listener?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * timeMs is not used, and a second entry under the same key replaces the first; the concurrent
     * map lets callers on several threads write without a lock.
     */
    override fun putCacheEntry(cacheKey: String, cacheEntry: CacheValue, timeMs: Int) {
        val entries = this.value as ConcurrentHashMap<String?, CacheValue?>

        val result: CacheValue = cacheEntry

        entries[cacheKey] = result
    }

    override fun onLoadLoaded(loadEventInfo: LoadEventInfo, elapsedMs: Long, durationMs: Long, loaded: Boolean) {
    }

    /**
     * Passing this as the fetcher factory makes buildFetcher supply the loader's fetchers;
     * multiFactory is not used.
     */
    override fun newLoader(multiFactory: MultiLoaderFactory?): AssetLoader<*, *> {
        return AssetModelLoader(0, asOfType<AssetManager>(), this)
    }

    override fun getJsonArray(): Any = asOfType<JSONArray>()

    /**
     * An unknown tag throws NoSuchElementException rather than returning null.
     */
    override fun findViewByTag(tag: String): View {
        return (asOfType<ConcurrentHashMap<String, CacheValue>>()[tag] ?: throw NoSuchElementException()).create()
    }

    override fun onEventLogged(eventType: Int, appCompatActivity: String) {
    }

    /**
     * Every error is logged and reported to the source when a callback is held, and DONT_RETRY is
     * returned whatever errorCount is, so the load is never retried from here.
     */
    override fun onLoadErrorHandled(
        loadEventInfo: LoadEventInfo,
        elapsedMs: Long,
        durationMs: Long,
        exception: IOException,
        errorCount: Int,
    ): LoadErrorAction {
        val callback = asOfType<TimeOffsetCallback?>()
        if (callback != null) {
            val source = callback.source
            TimeSync.logError("DashMediaSource", "Failed to resolve time offset.", exception)
            source.onTimeOffsetError(true)
        }
        return LoadErrorActions.DONT_RETRY
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBar = asOfType<AppBarLayout>()
        // When the app bar does not fit system windows, the stored insets become null, which
        // clears earlier ones.
        val newInsets = if (appBar.fitsSystemWindows) insets else null
        // Drawing and layout are updated only when the stored insets change, so repeated equal
        // insets cost nothing.
        // AppBarLayout keeps its insets in a private field
        val lastInsets = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }
        if (lastInsets.get(appBar) != newInsets) {
            lastInsets.set(appBar, newInsets)
            // Drawing is skipped unless a status-bar foreground exists and the top inset is above
            // zero, so a top inset of 0 leaves willNotDraw true.
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && (newInsets?.systemWindowInsetTop ?: 0) > 0))
            appBar.requestLayout()
        }
        // The incoming insets are passed on as they arrived, so further listeners and children
        // still receive them.
        return insets
    }

    /**
     * A StateListDrawable uses the first state that matches, so disabled is added before selected
     * and enabled: a view that is both selected and disabled gets the disabled color. The dialog
     * style falls back to the fragment's default when none is set.
     */
    override fun createDrawable(): Drawable {
        val fragment = asOfType<ReviewFragment>()
        val context: Context = fragment.requireContext()
        var style = fragment.style
        if (style == null) {
            style = fragment.defaultStyle.value as DialogConfig
        }
        val drawable = StateListDrawable()
        val disabledState = intArrayOf(-android.R.attr.state_enabled)
        val disabledShape: ShapeDrawable = android.support.v4.media.session.b_2.i()
        // When the style gives no disabled color, a fixed resource id is used instead.
        val disabledColorRes = style.disabledColorRes ?: 2131100564
        disabledShape.paint.color = ContextCompat.getColor(context, disabledColorRes)
        drawable.addState(disabledState, disabledShape)
        val selectedState = intArrayOf(android.R.attr.state_selected)
        val selectedShape: ShapeDrawable = android.support.v4.media.session.b_2.i()
        selectedShape.paint.color = ContextCompat.getColor(context, style.selectedColorRes)
        drawable.addState(selectedState, selectedShape)
        // The enabled shape gets no color here and keeps the paint it was created with.
        drawable.addState(intArrayOf(android.R.attr.state_enabled), android.support.v4.media.session.b_2.i())
        return drawable
    }

    fun planeBuffer(): ByteBuffer {
        return asOfType<Image.Plane>().buffer
    }

    override fun setFutureResult(result: Completer?): Any {
        val futureState = asOfType<FutureChain>()
        // The check throws when a completer is already stored, so only the first call can set a
        // result.
        Preconditions.checkState("The result can only set once!", (futureState.completer == null))

        futureState.completer = result
        return "FutureChain[$futureState]"
    }

    override fun onAdClicked(ad: A_2) {
        val adapter = asOfType<VungleInterstitialAdapter>()
        // When j(adapter) is non-null, a click is reported to it as a click and then as an open,
        // in that order.
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdClicked(adapter)
            VungleInterstitialAdapter.j(adapter).onAdOpened(adapter)
        }
    }

    override fun onAdEnd(ad: A_2) {
    }

    override fun onAdFailedToLoad(ad: A_2, error: g1_2) {
        // The error is converted and logged as a warning before it is forwarded; a null j(adapter)
        // means it is only logged.
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = asOfType<VungleInterstitialAdapter>()
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    /**
     * A playback failure is logged only and is not forwarded.
     */
    override fun onAdFailedToPlay(ad: A_2, error: g1_2) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(ad: A_2) {
    }

    override fun onAdLeftApplication(ad: A_2) {
        val adapter = asOfType<VungleInterstitialAdapter>()
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(ad: A_2) {
        val adapter = asOfType<VungleInterstitialAdapter>()
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter)
        }
    }

    override fun onAdStart(ad: A_2) {
    }

    override fun onCanceled() {
        // A cancelled or failed task releases the latch just as a success does, so waiters never
        // block on a task that will not succeed.
        asOfType<CountDownLatch>().countDown()
    }

    override fun onFailure(exception: Exception) {
        asOfType<CountDownLatch>().countDown()
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 3 needs a Runnable as its value and runs it; every other kind counts the latch
            // down.
            3 -> asOfType<Runnable>().run()
            else -> asOfType<CountDownLatch>().countDown()
        }
    }

    fun planePixelStride(): Int {
        return asOfType<Image.Plane>().pixelStride
    }

    fun planeRowStride(): Int {
        return asOfType<Image.Plane>().rowStride
    }

    override fun buildFetcher(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.e_2<*> {
        return com.bumptech.glide.load.data.AssetStreamFetcher(assetManager, path, 0)
    }

    fun acquireBuffer(): Buffer {
        val pool = asOfType<ArrayDeque<Buffer>>()
        // The deque is not thread-safe, so polling locks on it; an empty pool makes poll return
        // null and a new Buffer is made.
        var buffer: Buffer? = synchronized(pool) { pool.poll() }

        if (buffer == null) {
            buffer = Buffer()
        }

        return buffer
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getSecureValue(key: String): Any? {
        // The key is passed with null as the second argument; lookup errors from the cipher
        // propagate to the caller.
        return this.asOfType<SecureCipher>().getInstance(key, null)
    }

    fun releaseBuffer(buffer: Buffer) {
        val pool = asOfType<ArrayDeque<Buffer>>()
        synchronized(pool) {
            // The pool keeps at most 10 buffers; any buffer released beyond that is dropped and
            // left for garbage collection.
            if (pool.size < 10) {
                pool.offer(buffer)
            }
        }
    }

    /**
     * This overload only tests the argument's type and ignores the held array.
     */
    override fun getJsonArray(value: Any): Boolean = value is JSONArray

    fun getNetworkCacheDir(): File {
        val holder = asOfType<ContextHolder>()
        val file = File(holder.context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name is deleted first, since mkdirs cannot create a
        // directory over it.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun putCardValue(cardId: String, cardType: String?, result: String?) {
        val cards = asOfType<LinkedHashMap<String, MutableMap<String?, String?>>>()
        // Locking on the outer map also guards the inner maps, which are changed only inside this
        // block. Each cardId gets an insertion-ordered map on first use, and a repeated cardType
        // overwrites its earlier result.
        synchronized(cards) {
            var values = cards[cardId]
            if (values == null) {
                values = LinkedHashMap()
                cards[cardId] = values
            }
            values[cardType] = result
        }
    }

    /**
     * Returns true only when the transaction reports no errors; each error goes to errorCallback
     * first.
     */
    fun storeValue(storedValue: StoredValue, lifetimeSeconds: Long, errorCallback: ErrorCallback): Boolean {
        val id = "stored_value_" + storedValue.getName()
        val isString = storedValue is StringValue
        // Strings, integers, booleans and numbers are stored as they are; URLs and colors are
        // stored as their toString text, matching how parseStoredValue reads them back.
        val rawValue: Any? =
            if (isString || storedValue is IntegerValue || storedValue is BooleanValue || storedValue is NumberValue) {
                storedValue.getValue()
            } else {
                if (storedValue !is UrlValue && storedValue !is ColorValue) {
                    throw NoWhenBranchMatchedException()
                }
                storedValue.getValue().toString()
            }
        val json = JSONObject()
        // The expiry is absolute milliseconds: a lifetime of 60 seconds stores the current time
        // plus 60000.
        json.put("expiration_time", lifetimeSeconds * 1000 + System.currentTimeMillis())
        val type = when {
            isString -> ValueType.STRING
            storedValue is IntegerValue -> ValueType.INTEGER
            storedValue is BooleanValue -> ValueType.BOOLEAN
            storedValue is NumberValue -> ValueType.NUMBER
            storedValue is ColorValue -> ValueType.COLOR
            storedValue is UrlValue -> ValueType.URL
            else -> throw NoWhenBranchMatchedException()
        }
        json.put("type", type.value)
        json.put("value", rawValue)
        val records: List<RawJson> = listOf(RawJsonRecord(id, json))
        val actionOnError = ActionOnError.ABORT_TRANSACTION
        // Reading value runs the lazy StorageInitializer on first use.
        val storage = asOfType<Lazy<StorageErrorMapper>>().value
        // Records are placed in valuesById before the transaction runs, so they stay there even
        // when it fails.
        for (record in records) {
            storage.valuesById[record.id] = record
        }
        val database = storage.database
        val handler = database.handler as MultiHandler
        val producer = StatementsProducer(6, handler, records)
        val statementList = ArrayList<Statement>()
        producer.invoke(statementList)
        val statements = statementList.toTypedArray()
        // ABORT_TRANSACTION is passed with the statements the producer filled in, in the order it
        // produced them.
        val result = (handler.target as TransactionRunner).execute(actionOnError, *statements)
        val errors = ArrayList<StorageError>()
        errors.addAll(StorageErrorMapper.collectErrors(result.errors))
        for (error in errors) {
            errorCallback.onError(error)
        }
        return errors.isEmpty()
    }

    override fun onFailure(throwable: Throwable) {
    }
}
