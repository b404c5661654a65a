/*
 * Bundles many unrelated callback interfaces into one class: the kind fixed at construction
 * selects the behaviour, and target holds the object that behaviour works on, cast to the type
 * each method expects on every call. onGranted, onDenied, newLoader and toString branch on kind,
 * while the other methods assume a single target type, such as a MatroskaReader for the Matroska
 * element handlers or a SettingsController for the settings continuation. Calling a method on an
 * instance whose target has another type fails at the cast with a ClassCastException. Permission
 * results start repository queries that are subscribed with a CallbackObserver and handed to the
 * presenter's disposables.
 */
package app.handler

import accessibility.ViewDelegate
import adapters.MultiAdapter
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.Z_2
import androidx.appcompat.widget.j0
import androidx.appcompat.widget.q1_2
import androidx.fragment.app.FragmentMenuProvider
import androidx.viewpager2.widget.ViewPager2
import callbacks.IndexedCallback
import collections.LongList
import colorinfo.ColorMapping
import com.bumptech.glide.manager.l_2
import com.bumptech.glide.manager.n_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.jalleria.videophoto.ui.player.MediaPlayerActivity
import com.jalleria.videophoto.ui.slider.SliderActivity
import com.zipoapps.premiumhelper.util.p_2
import common.PageScrollDelegate
import common.SettingsSpi
import com.bumptech.glide.util.LruCache
import connection.ConnectionPoolImpl
import crashsettings.Settings
import crashsettings.SettingsRequestData
import app.files.RecordQueryTask as QueryCallable
import inject.InstanceProvider
import inject.Providers
import divexpr.ValueResolver
import divmodel.DividerStyle
import divmodel.Orientation
import divview.DividerView
import extractor.EncryptionData
import extractor.MediaInput
import extractor.UnseekableSeekMap
import factories.ProviderFactory
import filestore.SettingsFile
import httpreq.GetRequest
import ioutil.Closer
import java.io.FileWriter
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationHandler
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import json.EncoderConfig
import json.JsonEncoderWriter
import lambdas.IndexedLambda
import loaders.CachedLoader
import matroska.MatroskaReader
import matroska.Track
import mediautil.StateChecks
import menu.MenuCallback
import menu.MenuModel
import menuhost.MenuItemProvider
import app.ui.ProgressPresenter
import objectutil.ObjectChecks
import observers.CallbackObserver
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageWithPayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import playback.ParseError
import player.MediaPlayerView
import player.PlayerPresenter
import player.PlayerViewAction
import presenter.FunctionAdapter
import app.dialog.PermissionCallback as PremiumActionCallback
import repository.MediaRepository
import androidx.room.RoomSQLiteQuery as SqlQuery
import io.reactivex.rxjava3.core.Single as SourceFactory
import rxfunc.ValueFilter
import rxfunc.ValueMapper
import scheduling.TaskScheduler
import settings.SettingsController
import singles.CallableSource
import singles.MappedSource
import slider.SliderCallback
import slider.SliderPresenter
import slider.SliderView
import slider.SliderViewAction
import utils.Helpers
import vault.ErrorListener as FolderErrorAction
import vault.DaoQueryCallable as FolderQuery
import vault.VaultActionListener as FolderResultAction
import vault.VaultFragment
import vault.VaultViewModel as VaultPresenter
import vault.VaultActionListener2 as VaultViewAction
import util.Utils
import app.compat.ViewUtils as ViewVisibility
import webkitimpl.FeatureFlag
import webkitimpl.ReplyProxyPeer
import webmessage.MessageData
import webmessage.MessageListener
import webreply.PeerFactory

class MultiHandler :
    LoaderFactory,
    UriFetcherFactory,
    PremiumActionCallback,
    ValueMapper,
    j0,
    q1_2,
    Z_2,
    MenuCallback,
    ViewDelegate,
    ValueFilter,
    n_2,
    com.google.android.material.button.OnPressedChangeListener,
    SuccessContinuation<Any?, Any?>,
    WebMessageListenerBoundaryInterface
{

    // Fixed per instance; it picks the branch in onGranted, onDenied, newLoader, toString and the
    // single-argument constructor, and elsewhere it only has to agree with the object stored in
    // target.
    @JvmField
    val kind: Int

    // The collaborator every method casts to its own expected type before use; the (kind, marker)
    // constructor leaves it null until the public field is assigned.
    @JvmField
    var target: Any? = null

    // kind selects which interface behaviour is active, and target holds that kind's collaborator.
    // Kinds 9 and 10 get their own objects, and every other kind gets a 24-entry LruCache.
    constructor(kind: Int) {
        this.kind = kind
        // Kinds 0 and 1 also fall into the else branch here, so a kind 0 handler built this way
        // holds an LruCache, while newLoader for kind 0 casts target to Resources; kind 0 loaders
        // need the (target, kind) constructor instead.
        when (kind) {
            9 -> target = Rect()
            10 -> target = ConnectionPoolImpl(TaskScheduler.shared, TimeUnit.MINUTES)
            else -> target = LruCache<Any, Any>(24)
        }
    }

    // Sets only the kind; the boolean just tells this overload apart from the (target, kind) one.
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    // Fixes kind 23 and builds a chain of providers, each wrapped by Providers.memoize: two d_2
    // providers over the f_2 module (indexes 1 and 0) feed a ProviderFactory and a GetRequest
    // provider.
    constructor(host: AppUpdateHost) {
        kind = 23
        val module = com.google.android.play.core.appupdate.f_2(host)
        val primaryProvider: InstanceProvider = Providers.memoize(com.google.android.play.core.appupdate.d_2(module, 1))
        val factoryProvider: InstanceProvider = Providers.memoize(ProviderFactory(27, module, primaryProvider))
        val secondaryProvider: InstanceProvider = Providers.memoize(com.google.android.play.core.appupdate.d_2(module, 0))
        val requestProvider: InstanceProvider = Providers.memoize(GetRequest(factoryProvider, secondaryProvider, module, 22))
        // Only the outermost MultiAdapter provider is stored; the intermediate providers are
        // reachable only through it.
        target = Providers.memoize(MultiAdapter(requestProvider, 14))
    }

    // Used when the caller supplies the collaborator directly, for example a VaultFragment for the
    // permission flows or a MatroskaReader for the element handlers.
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Forwards to the callback in the toolbar host's Q field and returns false when that field is
    // null.
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val callback = (target as menuhost.ToolbarMenus).Q
        return callback != null && callback.onMenuItemSelected(menu, item)
    }

    // Runs once permission is granted and starts the load that suits the host: kind 6 a media
    // player activity, kind 18 a slider activity, any other kind a vault fragment. Each branch
    // first checks that the presenter still has a view, so a grant arriving after the view is gone
    // starts no query.
    override fun onGranted() {
        when (kind) {
            6 -> {
                val activity = target as MediaPlayerActivity
                // mediaType 1 loads the entry for the activity's folderId and mediaType 2 queries
                // by the "video" mime type; any other value starts nothing.
                when (activity.mediaType) {
                    1 -> {
                        val presenter = activity.presenter as PlayerPresenter
                        val folderId = activity.folderId
                        val view = presenter.view as MediaPlayerView?
                        if (view != null) {
                            // The repository source is wrapped by Helpers.schedule before
                            // subscribing; results go to PlayerViewAction mode 1 and errors to a
                            // separate IndexedLambda, both through IndexedCallback.
                            val source = Helpers.schedule((presenter.lazyRepository.value as MediaRepository).findById(folderId))
                            val onSuccess = IndexedCallback(16, PlayerViewAction(view, 1))
                            val onError = IndexedCallback(17, IndexedLambda(17))
                            val observer = CallbackObserver(0, onSuccess, onError)
                            source.subscribe(observer)
                            // Every branch of this method ends the same way: after subscribing,
                            // the observer is added to presenter.disposables() through
                            // Helpers.addTo.
                            Helpers.addTo(observer, presenter.disposables())
                        }
                    }
                    2 -> {
                        val presenter = activity.presenter as PlayerPresenter
                        val view = presenter.view as MediaPlayerView?
                        if (view != null) {
                            val source = Helpers.schedule((presenter.lazyRepository.value as MediaRepository).findByMimeType("video"))
                            val onSuccess = IndexedCallback(14, PlayerViewAction(view, 0))
                            val onError = IndexedCallback(15, IndexedLambda(16))
                            val observer = CallbackObserver(0, onSuccess, onError)
                            source.subscribe(observer)
                            Helpers.addTo(observer, presenter.disposables())
                        }
                    }
                }
            }

            18 -> {
                val activity = target as SliderActivity
                // loadMode 1 loads by folderId, 2 by the "image" mime type and 3 everything via
                // loadAll; results reach SliderViewAction with modes 0, 1 and 2 respectively, and
                // other modes start nothing.
                when (activity.loadMode) {
                    1 -> {
                        val presenter = activity.presenter as SliderPresenter
                        val folderId = activity.folderId
                        val view = presenter.view as SliderView?
                        if (view != null) {
                            val source = Helpers.schedule((presenter.lazyRepository.value as MediaRepository).findById(folderId))
                            val onSuccess = IndexedCallback(28, SliderViewAction(view, 0))
                            val onError = IndexedCallback(29, IndexedLambda(20))
                            val observer = CallbackObserver(0, onSuccess, onError)
                            source.subscribe(observer)
                            Helpers.addTo(observer, presenter.disposables())
                        }
                    }
                    2 -> {
                        val presenter = activity.presenter as SliderPresenter
                        val view = presenter.view as SliderView?
                        if (view != null) {
                            val source = Helpers.schedule((presenter.lazyRepository.value as MediaRepository).findByMimeType("image"))
                            val onSuccess = SliderCallback(0, SliderViewAction(view, 1))
                            val onError = SliderCallback(1, IndexedLambda(21))
                            val observer = CallbackObserver(0, onSuccess, onError)
                            source.subscribe(observer)
                            Helpers.addTo(observer, presenter.disposables())
                        }
                    }
                    3 -> {
                        val presenter = activity.presenter as SliderPresenter
                        val view = presenter.view as SliderView?
                        if (view != null) {
                            val source = Helpers.schedule((presenter.lazyRepository.value as MediaRepository).loadAll())
                            val onSuccess = IndexedCallback(26, SliderViewAction(view, 2))
                            val onError = IndexedCallback(27, IndexedLambda(19))
                            val observer = CallbackObserver(0, onSuccess, onError)
                            source.subscribe(observer)
                            Helpers.addTo(observer, presenter.disposables())
                        }
                    }
                }
            }

            else -> {
                val fragment = target as VaultFragment
                // The three flags are tested in order, so isPaste wins over isFolderPaste and
                // isNewFolder; with none set, or with cutItem or folderType null, nothing is
                // loaded.
                if (fragment.isPaste) {
                    val cutItem = fragment.cutItem
                    if (cutItem != null) {
                        val presenter = fragment.presenter as VaultPresenter
                        val itemId = cutItem.id
                        val view = presenter.view as VaultFragment?
                        if (view != null) {
                            // The single item found is converted with Utils.fromDto and wrapped in
                            // a one-element list before it reaches VaultViewAction mode 17.
                            val source = Helpers.schedule(presenter.repository.findById(itemId).map { listOf(Utils.fromDto(it)) })
                            val onSuccess = SliderCallback(2, VaultViewAction(view, 17))
                            val onError = SliderCallback(3, IndexedLambda(22))
                            val observer = CallbackObserver(0, onSuccess, onError)
                            source.subscribe(observer)
                            Helpers.addTo(observer, presenter.disposables())
                        }
                    }
                } else if (fragment.isFolderPaste) {
                    val folderType = fragment.folderType
                    if (folderType != null) {
                        // Any folder type other than "video" or "image", for example "audio", is
                        // served by the raw query below, while those two go through
                        // findByMimeType.
                        if (folderType != "video" && folderType != "image") {
                            val presenter = fragment.presenter as VaultPresenter
                            val view = presenter.view as VaultFragment?
                            if (view != null) {
                                val dao = presenter.repository.fileDao()
                                dao!!
                                // Selects non-directory rows whose mime type starts with neither
                                // "video" nor "image" and whose note is not 1, newest
                                // modified_date first; the 0 is the bind-argument count, matching
                                // the SQL, which has no placeholders.
                                val query = SqlQuery.acquire(
                                    "SELECT * FROM file_entity WHERE directory = 0 AND mime_type NOT LIKE 'video%' AND mime_type NOT LIKE 'image%' AND note != 1 ORDER BY modified_date DESC",
                                    0,
                                )
                                // fromCallable defers the DAO query until the source is subscribed
                                // further down.
                                val querySource = SourceFactory.fromCallable(QueryCallable(dao, query, 7))
                                val mapper = FunctionAdapter(2, IndexedLambda(3))
                                // MappedSource applies the FunctionAdapter mapper to the query
                                // rows before the result is scheduled and delivered to
                                // VaultViewAction mode 19.
                                val source = Helpers.schedule(MappedSource(querySource, mapper, 1))
                                val onSuccess = SliderCallback(10, VaultViewAction(view, 19))
                                val onError = SliderCallback(11, IndexedLambda(25))
                                val observer = CallbackObserver(0, onSuccess, onError)
                                source.subscribe(observer)
                                Helpers.addTo(observer, presenter.disposables())
                            }
                        } else {
                            val presenter = fragment.presenter as VaultPresenter
                            val view = presenter.view as VaultFragment?
                            if (view != null) {
                                val source = Helpers.schedule(presenter.repository.findByMimeType(folderType).map { Utils.fromDtoList(it) })
                                val onSuccess = SliderCallback(6, VaultViewAction(view, 18))
                                val onError = SliderCallback(7, IndexedLambda(23))
                                val observer = CallbackObserver(0, onSuccess, onError)
                                source.subscribe(observer)
                                Helpers.addTo(observer, presenter.disposables())
                            }
                        }
                    }
                } else if (fragment.isNewFolder) {
                    val folderType = fragment.folderType
                    if (folderType != null) {
                        // Only "video", "image" and "audio" start a folder query, with FolderQuery
                        // modes 2, 1 and 0, and the same mode goes to the result and error
                        // listeners; any other type does nothing.
                        when (folderType) {
                            "video" -> {
                                val presenter = fragment.presenter as VaultPresenter
                                val view = presenter.view as VaultFragment?
                                if (view != null) {
                                    // showProgress is called before subscribing, so it is in place
                                    // before either listener, both of which hold the presenter,
                                    // can run.
                                    presenter.showProgress(0)
                                    val source = Helpers.schedule(CallableSource(FolderQuery(presenter, 2), 1))
                                    val onSuccess = SliderCallback(19, FolderResultAction(view, presenter, 2))
                                    val onError = SliderCallback(20, FolderErrorAction(presenter, 2))
                                    val observer = CallbackObserver(0, onSuccess, onError)
                                    source.subscribe(observer)
                                    Helpers.addTo(observer, presenter.disposables())
                                }
                            }
                            "image" -> {
                                val presenter = fragment.presenter as VaultPresenter
                                val view = presenter.view as VaultFragment?
                                if (view != null) {
                                    presenter.showProgress(0)
                                    val source = Helpers.schedule(CallableSource(FolderQuery(presenter, 1), 1))
                                    val onSuccess = SliderCallback(17, FolderResultAction(view, presenter, 1))
                                    val onError = SliderCallback(18, FolderErrorAction(presenter, 1))
                                    val observer = CallbackObserver(0, onSuccess, onError)
                                    source.subscribe(observer)
                                    Helpers.addTo(observer, presenter.disposables())
                                }
                            }
                            "audio" -> {
                                val presenter = fragment.presenter as VaultPresenter
                                val view = presenter.view as VaultFragment?
                                if (view != null) {
                                    presenter.showProgress(0)
                                    val source = Helpers.schedule(CallableSource(FolderQuery(presenter, 0), 1))
                                    val onSuccess = SliderCallback(4, FolderResultAction(view, presenter, 0))
                                    val onError = SliderCallback(5, FolderErrorAction(presenter, 0))
                                    val observer = CallbackObserver(0, onSuccess, onError)
                                    source.subscribe(observer)
                                    Helpers.addTo(observer, presenter.disposables())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Combiner for a MappedSource: the single incoming value is packed into a one-element array
    // for the target's function, and the result is passed to ObjectChecks.requireNonNull with the
    // zipper message before it is returned.
    override fun apply(value: Any?): Any? {
        val result = (target as MappedSource).function.apply(arrayOf<Any?>(value))
        ObjectChecks.requireNonNull(result, "The zipper returned a null value")
        return result
    }

    // Page selection and scroll-state changes are ignored by this handler.
    override fun onPageSelected(position: Int) {
    }

    // Accessibility action that moves one page back. The index comes from the view passed in, but
    // the change is applied to the pager held by the PageScrollDelegate target; for currentItem 3
    // it requests page 2 with smooth scrolling. When user input is disabled on that pager nothing
    // moves, yet true is still returned.
    override fun perform(view: View): Boolean {
        val previous = (view as ViewPager2).currentItem - 1
        val viewPager = (target as PageScrollDelegate).pager as ViewPager2
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(previous, true)
        }
        return true
    }

    // Filter predicate that passes only instances of the Class stored in target; a null value
    // never passes, because Class.isInstance returns false for null.
    override fun isInstanceOf(value: Any?): Boolean {
        return (target as Class<*>).isInstance(value)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // Kind 0 needs a Resources target and a non-null factory, from which it takes the
    // Uri-to-AssetFileDescriptor loader that ResourceUriLoader wraps. Kind 1 wraps this handler
    // itself. Every other kind reuses the target LruCache, so all loaders from one handler share a
    // single cache.
    override fun newLoader(multiFactory: MultiLoaderFactory?): AssetLoader<*, *> {
        when (kind) {
            0 -> {
                val factory = multiFactory!!.build(Uri::class.java, AssetFileDescriptor::class.java)
                return ResourceUriLoader(target as Resources, factory)
            }

            1 -> {
                return DelegatingLoader(this)
            }

            else -> {
                // This branch expects the LruCache made by the single-argument constructor.
                return CachedLoader(target as LruCache<Any, Any>)
            }
        }
    }

    // Advertises the two capabilities that onPostMessage relies on: receiving posted messages and
    // reading array-buffer payloads.
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    // Handles binary Matroska elements, including block and simple block payloads.
    @Throws(IOException::class)
    fun readBlock(id: Int, contentSize: Int, input: MediaInput) {
        // Reads one binary element's content into the reader target. Ids 161 and 163 go to the
        // block path after the switch, the other listed ids copy or skip their content, and any
        // other id is rejected as malformed. Block progress is kept in reader.blockState: 0 means
        // the track number is next, 1 means the header and lace sizes are next, and 2 means
        // samples are being written.
        val reader = target as MatroskaReader
        val tracks = reader.tracks
        // Index into reader.scratch just past the fixed header bytes (two for the timecode, one
        // for flags, one for the lace count); lace size bytes are read from here on.
        var bytesRead = 4
        if (id != 161 && id != 163) {
            when (id) {
                165 -> {
                    // Additional data is kept only while a block is in state 2, its track's codec
                    // is "V_VP9" and blockAdditionalId is 4; otherwise the content is skipped.
                    if (reader.blockState == 2) {
                        val track = tracks.get(reader.blockTrackNumber) as Track?
                        if (reader.blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                            val additionalData = reader.blockAdditionalData
                            additionalData.reset(contentSize)
                            input.readFully(additionalData.data, 0, contentSize, false)
                        } else {
                            input.skipFully(contentSize)
                        }
                    }
                }
                // Only the two blockAddIdType values listed here keep the content as the track's
                // dolbyVisionConfig; any other type skips it.
                16877 -> {
                    reader.assertInTrackEntry(id)
                    val track = reader.currentTrack
                    val addIdType = track.blockAddIdType
                    if (addIdType != 1685485123 && addIdType != 1685480259) {
                        input.skipFully(contentSize)
                    } else {
                        val bytes = ByteArray(contentSize)
                        track.dolbyVisionConfig = bytes
                        input.readFully(bytes, 0, contentSize, false)
                    }
                }
                16981 -> {
                    reader.assertInTrackEntry(id)
                    val bytes = ByteArray(contentSize)
                    reader.currentTrack.sampleStrippedBytes = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                // Here the bytes are read before the track-entry check, then stored as
                // EncryptionData with 1 as the first argument and 0 for the last two.
                18402 -> {
                    val bytes = ByteArray(contentSize)
                    input.readFully(bytes, 0, contentSize, false)
                    reader.assertInTrackEntry(id)
                    reader.currentTrack.encryptionData = EncryptionData(1, bytes, 0, 0)
                }
                // The id is right-aligned in the 4-byte scratch: after zero-filling, the
                // contentSize bytes land at offset 4 - contentSize, so two content bytes b0 b1
                // give 00 00 b0 b1 before the buffer is read as one unsigned int.
                21419 -> {
                    val idBytes = reader.seekEntryIdBytes
                    Arrays.fill(idBytes.data, 0.toByte())
                    input.readFully(idBytes.data, 4 - contentSize, contentSize, false)
                    idBytes.setPosition(0)
                    reader.seekEntryId = idBytes.readUnsignedInt().toInt()
                }
                25506 -> {
                    reader.assertInTrackEntry(id)
                    val bytes = ByteArray(contentSize)
                    reader.currentTrack.codecPrivate = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                30322 -> {
                    reader.assertInTrackEntry(id)
                    val bytes = ByteArray(contentSize)
                    reader.currentTrack.projectionData = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                else -> throw ParseError.malformed("Unexpected id: $id", null)
            }
            // Non-block ids end here; the code below runs only for ids 161 and 163.
            return
        }

        val scratch = reader.scratch
        // State 0 starts a new block: the track number is read as an unsigned varint, its byte
        // length is kept to subtract from contentSize later, blockDurationUs is reset, and scratch
        // is emptied so the header bytes start at index 0.
        if (reader.blockState == 0) {
            val varintReader = reader.varintReader
            reader.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
            reader.blockTrackNumberLength = varintReader.lastLength
            reader.blockDurationUs = -9223372036854775807L
            reader.blockState = 1
            scratch.reset(0)
        }
        // A track number missing from tracks is skipped at the bottom; for a known track,
        // track.output!! throws a NullPointerException when no output is set, before the header is
        // read.
        val track = tracks.get(reader.blockTrackNumber) as Track?
        if (track != null) {
            track.output!!
            if (reader.blockState == 1) {
                reader.readScratch(input, 3)
                // Bits 1 and 2 of the flags byte give the lacing mode; a flags byte of 0x86 gives
                // (0x86 and 6) shr 1 = 3, which is EBML lacing.
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                // Without lacing the block holds one sample that fills the rest of the content:
                // for contentSize 500 and a 1-byte track number it is 500 - 1 - 3 = 496 bytes.
                if (lacing == 0) {
                    reader.blockSampleCount = 1
                    var sizes = reader.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(Math.max(sizes.size * 2, 1))
                    }
                    reader.blockSampleSizes = sizes
                    sizes[0] = contentSize - reader.blockTrackNumberLength - 3
                } else {
                    reader.readScratch(input, 4)
                    // The fourth header byte stores the sample count minus one, so 0 means one
                    // sample and 255 means 256.
                    val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                    reader.blockSampleCount = sampleCount
                    var sizes = reader.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(sampleCount)
                    } else if (sizes.size < sampleCount) {
                        // The size array is reused when it is long enough, otherwise replaced by
                        // one at least twice the old length without copying, since every used
                        // entry is rewritten: with 4 old entries, 6 samples allocate 8 and 9
                        // samples allocate 9.
                        sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                    }
                    reader.blockSampleSizes = sizes
                    if (lacing == 2) {
                        // Fixed-size lacing.
                        val sampleSize = contentSize - reader.blockTrackNumberLength - 4
                        // Each sample gets an equal share of the bytes after the track number and
                        // the 4 header bytes: contentSize 101, a 1-byte track number and 4 samples
                        // give 96 / 4 = 24 bytes each; integer division drops any remainder.
                        val count = reader.blockSampleCount
                        Arrays.fill(sizes, 0, count, sampleSize / count)
                    } else if (lacing == 1) {
                        // Xiph lacing.
                        var sampleIndex = 0
                        var total = 0
                        var lastIndex: Int
                        // Every size except the last is a run of bytes added up until one is below
                        // 255, so 255, 255, 10 encodes 520.
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1
                            if (sampleIndex >= lastIndex) {
                                break
                            }
                            reader.blockSampleSizes[sampleIndex] = 0
                            while (true) {
                                // readScratch is asked for one more byte than the index about to
                                // be read, then bytesRead moves past that byte.
                                val next = bytesRead + 1
                                reader.readScratch(input, next)
                                val byteValue = scratch.data[bytesRead].toInt() and 0xff
                                reader.blockSampleSizes[sampleIndex] += byteValue
                                val size = reader.blockSampleSizes[sampleIndex]
                                bytesRead = next
                                if (byteValue != 255) {
                                    total += size
                                    sampleIndex++
                                    break
                                }
                            }
                        }
                        // The last sample takes what remains: for contentSize 300, a 1-byte track
                        // number and three samples coded 255 10 | 20, bytesRead ends at 7 and the
                        // earlier sizes total 285, so the last is 300 - 1 - 7 - 285 = 7.
                        reader.blockSampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - bytesRead - total
                    } else {
                        if (lacing != 3) {
                            throw ParseError.malformed("Unexpected lacing value: $lacing", null)
                        }
                        // EBML lacing: sizes after the first are signed deltas.
                        var sampleIndex = 0
                        var total = 0
                        var lastIndex: Int
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1
                            if (sampleIndex >= lastIndex) {
                                break
                            }
                            reader.blockSampleSizes[sampleIndex] = 0
                            var next = bytesRead + 1
                            reader.readScratch(input, next)
                            // A zero first byte has no marker bit, so the varint length cannot be
                            // found.
                            if (scratch.data[bytesRead].toInt() == 0) {
                                throw ParseError.malformed("No valid varint length mask found", null)
                            }
                            var lengthIndex = 0
                            var readValue: Long
                            while (true) {
                                if (lengthIndex >= 8) {
                                    readValue = 0L
                                    bytesRead = next
                                    break
                                }
                                // lengthIndex counts leading zero bits; the first set bit marks a
                                // varint of lengthIndex + 1 bytes, and that marker bit is masked
                                // off the value.
                                val lengthMask = 1 shl (7 - lengthIndex)
                                if ((scratch.data[bytesRead].toInt() and lengthMask) == 0) {
                                    lengthIndex++
                                    continue
                                }
                                val end = next + lengthIndex
                                reader.readScratch(input, end)
                                readValue = (scratch.data[bytesRead].toInt() and 0xff and lengthMask.inv()).toLong()
                                while (next < end) {
                                    readValue = (readValue shl 8) or (scratch.data[next].toInt() and 0xff).toLong()
                                    next++
                                }
                                if (sampleIndex > 0) {
                                    // Deltas carry a bias of 2^(lengthIndex × 7 + 6) - 1 that
                                    // makes them signed: the single byte 0x9F gives lengthIndex 0,
                                    // value 0x1F = 31 and bias 63, so the delta is -32 and a
                                    // previous size of 100 becomes 68.
                                    readValue -= (1L shl (lengthIndex * 7 + 6)) - 1L
                                }
                                bytesRead = end
                                break
                            }
                            // The value is checked against the Int range before toInt, so an
                            // oversized varint is rejected instead of being truncated.
                            if (readValue < -2147483648L || readValue > 2147483647L) {
                                throw ParseError.malformed("EBML lacing sample size out of range.", null)
                            }
                            var size = readValue.toInt()
                            val sampleSizes = reader.blockSampleSizes
                            // Each delta is added to the previous sample's size, while the first
                            // size is used as read.
                            if (sampleIndex != 0) {
                                size += sampleSizes[sampleIndex - 1]
                            }
                            sampleSizes[sampleIndex] = size
                            total += size
                            sampleIndex++
                        }
                        // As with Xiph lacing, the last sample gets the content left after the
                        // track number, the header and lace bytes, and the earlier sizes.
                        reader.blockSampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - bytesRead - total
                    }
                }
                val data = scratch.data
                // data[0] keeps its sign when shifted, so the relative timecode is a signed 16-bit
                // value: bytes FF FE give -256 or 0xFE = -2.
                val high = data[0].toInt() shl 8
                val blockTimecode = (data[1].toInt() and 0xff) or high
                val clusterTimecodeUs = reader.clusterTimecodeUs
                // The block's time is the scaled relative timecode added to the cluster's
                // timecode.
                reader.blockTimeUs = reader.scaleTimecode(blockTimecode.toLong()) + clusterTimecodeUs
                // Samples get flag 1 when the track type is 2, or when the id is 163 and bit 0x80
                // of the flags byte is set; otherwise they get 0.
                reader.blockFlags =
                    if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                // State 2 records that the header is done, and the sample loops below start from
                // index 0.
                reader.blockState = 2
                reader.blockSampleIndex = 0
            }
            // For id 163 each sample is written and committed at its own time: sample i is offset
            // by i × defaultSampleDurationNs / 1000 microseconds, so at 20,000,000 ns the third
            // sample (i = 2) lands 40,000 µs after blockTimeUs. The state then returns to 0 for
            // the next block.
            if (id == 163) {
                while (reader.blockSampleIndex < reader.blockSampleCount) {
                    val written = reader.writeSampleData(input, track, reader.blockSampleSizes[reader.blockSampleIndex], false)
                    val blockTimeUs = reader.blockTimeUs
                    reader.commitSample(
                        track,
                        reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                        reader.blockFlags,
                        written,
                        0,
                    )
                    reader.blockSampleIndex++
                }
                reader.blockState = 0
                return
            }
            // For id 161 the samples are written with true as the last argument and nothing is
            // committed here; each size entry is replaced by the count writeSampleData returns,
            // and blockState stays 2, the state the 165 branch above needs before it keeps
            // additional data.
            while (reader.blockSampleIndex < reader.blockSampleCount) {
                val sizes = reader.blockSampleSizes
                val index = reader.blockSampleIndex
                sizes[index] = reader.writeSampleData(input, track, sizes[index], true)
                reader.blockSampleIndex++
            }
            return
        }
        // Unknown track: its track number bytes were already read, so only the rest of the content
        // is skipped before the state is reset for the next block.
        input.skipFully(contentSize - reader.blockTrackNumberLength)
        reader.blockState = 0
    }

    // Serializes a value into an in-memory writer using the object encoders, value encoders,
    // fallback encoder and null-handling flag of the EncoderConfig target; if encoding throws an
    // IOException, whatever text was written up to then is returned.
    fun toJson(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as EncoderConfig
            val encoder = JsonEncoderWriter(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues,
            )
            encoder.add(value)
            encoder.finish()
            encoder.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    override fun onPrepareMenu(menu: MenuModel) {
        val toolbar = target as menuhost.ToolbarMenus
        val actionMenuPresenter = toolbar.c.v
        // Unless the object under c.v exists and its k() returns true, every provider in I.b gets
        // the menu through a.s before the toolbar's own callback Q is given it.
        if (actionMenuPresenter == null || !actionMenuPresenter.k()) {
            for (provider in toolbar.I.b as CopyOnWriteArrayList<MenuItemProvider>) {
                (provider as FragmentMenuProvider).a.s(menu)
            }
        }
        val callback = toolbar.Q
        if (callback != null) {
            callback.onPrepareMenu(menu)
        }
    }

    // Handles integer Matroska elements.
    @Throws(ParseError::class)
    fun readInteger(id: Int, value: Long) {
        // Each known id either checks a supported value and throws on any other, or stores the
        // value in the reader or in its current track; unlisted ids are ignored. Track fields are
        // written only after assertInTrackEntry(id), and time values pass through scaleTimecode.
        val reader = target as MatroskaReader
        when (id) {
            20529 -> {
                // Only the exact values accepted below pass: for example ContentEncodingScope must
                // be 1 and DocTypeReadVersion may be 1 or 2.
                if (value != 0L) {
                    throw ParseError.malformed("ContentEncodingOrder $value not supported", null)
                }
            }
            20530 -> {
                if (value != 1L) {
                    throw ParseError.malformed("ContentEncodingScope $value not supported", null)
                }
            }
            131 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.type = value.toInt()
            }
            136 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.flagDefault = value == 1L
            }
            155 -> reader.blockDurationUs = reader.scaleTimecode(value)
            159 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.width = value.toInt()
            }
            179 -> {
                reader.assertInCues(id)
                // Each cue time appended here is paired, by position in the list, with the single
                // cluster position that id 241 appends for the same cue point.
                reader.cueTimesUs.add(reader.scaleTimecode(value))
            }
            186 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.height = value.toInt()
            }
            215 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.number = value.toInt()
            }
            231 -> reader.clusterTimecodeUs = reader.scaleTimecode(value)
            238 -> reader.blockAdditionalId = value.toInt()
            241 -> {
                // Only the first cluster position after each cue-point start is kept: startElement
                // clears seenClusterPositionForCue on id 187, and this branch sets it again.
                if (!reader.seenClusterPositionForCue) {
                    reader.assertInCues(id)
                    reader.cueClusterPositions.add(value)
                    reader.seenClusterPositionForCue = true
                }
            }
            // Only the element's presence is recorded; its value is not read.
            251 -> reader.blockHasReferenceBlock = true
            16871 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> {
                if (value != 3L) {
                    throw ParseError.malformed("ContentCompAlgo $value not supported", null)
                }
            }
            17029 -> {
                if (value < 1L || value > 2L) {
                    throw ParseError.malformed("DocTypeReadVersion $value not supported", null)
                }
            }
            17143 -> {
                if (value != 1L) {
                    throw ParseError.malformed("EBMLReadVersion $value not supported", null)
                }
            }
            18401 -> {
                if (value != 5L) {
                    throw ParseError.malformed("ContentEncAlgo $value not supported", null)
                }
            }
            18408 -> {
                if (value != 1L) {
                    throw ParseError.malformed("AESSettingsCipherMode $value not supported", null)
                }
            }
            // Seek positions are relative to the segment's content start, so a value of 100 with
            // segmentContentPosition 48 becomes 148.
            21420 -> reader.seekEntryPosition = value + reader.segmentContentPosition
            21432 -> {
                val stereoMode = value.toInt()
                reader.assertInTrackEntry(id)
                // Maps 0→0, 1→2, 3→1 and 15→3; any other value leaves the -1 set when the track
                // started.
                when (stereoMode) {
                    0 -> reader.currentTrack.stereoMode = 0
                    1 -> reader.currentTrack.stereoMode = 2
                    3 -> reader.currentTrack.stereoMode = 1
                    15 -> reader.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.flagForced = value == 1L
            }
            21998 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.codecDelayNs = value
            }
            22203 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> reader.blockGroupDiscardPaddingNs = value
            30321 -> {
                reader.assertInTrackEntry(id)
                // Only 0 to 3 are copied; other values keep the -1 projection type set when the
                // track started.
                when (value.toInt()) {
                    0 -> reader.currentTrack.projectionType = 0
                    1 -> reader.currentTrack.projectionType = 1
                    2 -> reader.currentTrack.projectionType = 2
                    3 -> reader.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> reader.timecodeScale = value
            21945 -> {
                reader.assertInTrackEntry(id)
                // Values 1 and 2 are stored as 2 and 1; other values keep the starting -1.
                when (value.toInt()) {
                    1 -> reader.currentTrack.colorRange = 2
                    2 -> reader.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                reader.assertInTrackEntry(id)
                // A result of -1 is not stored, so the track keeps its earlier transfer value.
                val colorTransfer = ColorMapping.transferOf(value.toInt())
                if (colorTransfer != -1) {
                    reader.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                reader.assertInTrackEntry(id)
                // hasColorInfo is set even when the mapped color space is -1 and is not stored.
                reader.currentTrack.hasColorInfo = true
                val colorSpace = ColorMapping.spaceOf(value.toInt())
                if (colorSpace != -1) {
                    reader.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    // Handles the start of Matroska master elements.
    @Throws(ParseError::class)
    fun startElement(id: Int, elementOffset: Long, elementSize: Long) {
        // Runs at the start of a master element once StateChecks has checked
        // reader.extractorOutput, and only resets or prepares reader state for the element's
        // children.
        val reader = target as MatroskaReader
        StateChecks.checkStateNotNull(reader.extractorOutput)
        when (id) {
            // A new block group clears the reference flag and discard padding, so values from the
            // previous group are not carried into this one.
            160 -> {
                reader.blockHasReferenceBlock = false
                reader.blockGroupDiscardPaddingNs = 0L
            }
            174 -> {
                // A fresh track starts from these defaults, which readInteger and the other
                // element handlers overwrite as children arrive; -1 stays for any value no child
                // supplies, and audio starts at one channel, 8000 Hz and language "eng".
                val track = Track()
                track.width = -1
                track.height = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                reader.currentTrack = track
            }
            187 -> reader.seenClusterPositionForCue = false
            19899 -> {
                // A new seek entry sets both id and position to -1 before its children fill them
                // in.
                reader.seekEntryId = -1
                reader.seekEntryPosition = -1L
            }
            20533 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.hasColorInfo = true
            }
            408125543 -> {
                val segmentPosition = reader.segmentContentPosition
                // A second Segment at a different offset is rejected, while the same offset seen
                // again is accepted.
                if (segmentPosition != -1L && segmentPosition != elementOffset) {
                    throw ParseError.malformed("Multiple Segment elements not supported", null)
                }
                reader.segmentContentPosition = elementOffset
                reader.segmentContentSize = elementSize
            }
            475249515 -> {
                // Cue lists are rebuilt with capacity 2 each time a cues element starts, dropping
                // earlier cue data.
                reader.cueTimesUs = LongList(2)
                reader.cueClusterPositions = LongList(2)
            }
            524531317 -> {
                // Acts only until a seek map has been sent: with cue seeking enabled and a known
                // cues position it only sets seekForCues and leaves sentSeekMap false; otherwise
                // it publishes an unseekable map for durationUs and marks it sent.
                if (!reader.sentSeekMap) {
                    if (reader.seekForCuesEnabled && reader.cuesContentPosition != -1L) {
                        reader.seekForCues = true
                    } else {
                        reader.extractorOutput.publishSeekMap(UnseekableSeekMap(reader.durationUs))
                        reader.sentSeekMap = true
                    }
                }
            }
        }
    }

    // Each call creates a new fetcher bound to the same ContentResolver target for the given Uri.
    override fun openDataFetcher(data: Uri): com.bumptech.glide.load.data.e_2<*> {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, data, 0)
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        // Turns the WebView's boundary message into MessageData and passes it to the
        // MessageListener target.
        val webMessage =
            Helpers.castBoundary(WebMessageWithPayloadBoundaryInterface::class.java, message) as WebMessageWithPayloadBoundaryInterface
        val ports = webMessage.getPorts()
        val portAdapters = arrayOfNulls<MultiAdapter>(ports.size)
        // Each port is wrapped in its own kind 20 MultiAdapter whose delegate is the cast boundary
        // port, keeping the original port order.
        for (i in ports.indices) {
            val port = ports[i]
            val adapter = MultiAdapter(20)
            adapter.delegate =
                Helpers.castBoundary(WebMessagePortBoundaryInterface::class.java, port) as WebMessagePortBoundaryInterface
            portAdapters[i] = adapter
        }
        val messageData: MessageData?
        if (FeatureFlag.messageArrayBuffer.isSupportedByWebView()) {
            val messagePayload =
                Helpers.castBoundary(
                    WebMessagePayloadBoundaryInterface::class.java,
                    webMessage.getMessagePayload(),
                ) as WebMessagePayloadBoundaryInterface
            val type = messagePayload.getType()
            if (type == 0) {
                messageData = MessageData(messagePayload.getAsString(), portAdapters)
            } else if (type == 1) {
                messageData = MessageData(messagePayload.getAsArrayBuffer(), portAdapters)
            } else {
                // Neither a string nor an array buffer.
                messageData = null
            }
        } else {
            messageData = MessageData(webMessage.getData(), portAdapters)
        }
        // An unrecognised payload type leaves messageData null, so the listener is not called.
        if (messageData != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface =
                Helpers.castBoundary(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // The reply proxy is turned into a ReplyProxyPeer through getOrCreatePeer, given a
            // PeerFactory over the same boundary object.
            val peer = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 2)) as ReplyProxyPeer
            (target as MessageListener).onPostMessage(view, messageData, sourceOrigin, isMainFrame, peer)
        }
    }

    // For kinds 6 and 18 the activity is passed with the message resource to p_2.g1 and then
    // finished. Any other kind hides the vault list and shows the no-data view.
    override fun onDenied() {
        when (kind) {
            6 -> {
                val messageRes: Int? = 2131952079
                val activity: Activity = target as MediaPlayerActivity
                p_2.g1(activity, messageRes, false)
                activity.finish()
            }

            18 -> {
                val messageRes: Int? = 2131952079
                val activity: Activity = target as SliderActivity
                p_2.g1(activity, messageRes, false)
                activity.finish()
            }

            else -> {
                val fragment = target as VaultFragment
                ViewVisibility.hide(fragment.rclVault)
                ViewVisibility.show(fragment.llNoData)
                // The fragment's context is null while it is detached; then only the two views
                // change.
                val context = fragment.context
                if (context != null) {
                    p_2.g1(context, 2131952079, false)
                }
            }
        }
    }

    @Throws(JSONException::class)
    override fun then(value: Any?): Task<Any?> {
        // Continuation that does not read its input: it performs a blocking settings GET request
        // and, when the response parses, caches, records and publishes the settings; the task it
        // returns is already completed with null.
        val controller = target as SettingsController
        val spi = controller.settingsSpi as SettingsSpi
        val requestData = controller.requestData as SettingsRequestData
        val url = spi.url as String
        // Declared outside the try so that the finally block below can close it even when the
        // write fails partway.
        var writer: FileWriter? = null
        var json: JSONObject?
        try {
            // Query parameters come from requestData; a null requestFactory throws a
            // NullPointerException here before any request is made.
            val params = SettingsSpi.buildQueryParams(requestData)
            spi.requestFactory!!
            val request = GetRequest(url, params)
            // Two fixed headers are added first, then SettingsSpi.applyHeaders adds the ones
            // derived from requestData.
            val headers = request.headers as HashMap<String, String>
            headers.put("User-Agent", "Crashlytics Android SDK/18.3.1")
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN")
            SettingsSpi.applyHeaders(request, requestData)
            val requestMessage = "Requesting settings from $url"
            // These messages are logged only when their level is enabled.
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", requestMessage, null)
            }
            val paramsMessage = "Settings query params were: $params"
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null)
            }
            // An IOException from the request is logged and leaves json null, so nothing is
            // cached, stored or published.
            json = spi.parseResponse(request.execute())
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e)
            json = null
        }
        if (json != null) {
            val settings: Settings = (controller.settingsParser as MultiAdapter).parseSettings(json)
            val expiresAt = settings.expiresAt
            val settingsFile = controller.settingsCache as SettingsFile
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // expires_at is added before the JSON is written, so the cache file carries the
                // expiry taken from the parsed settings.
                json.put("expires_at", expiresAt)
                writer = FileWriter(settingsFile.file)
                writer.write(json.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs whether the write succeeded or not, including when the FileWriter
                // constructor failed and writer is still null.
                Closer.closeOrLog(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings("Loaded settings: ", json)
            // The instance id from this request's data is stored under
            // "existing_instance_identifier" in the crashlytics preferences;
            // SharedPreferences.apply writes asynchronously.
            val instanceId = requestData.instanceId
            val editor: SharedPreferences.Editor = (controller.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            // The settings go into the atomic reference before the pending TaskCompletionSource is
            // completed; trySetResult leaves a source that is already complete unchanged.
            editor.apply()
            (controller.settingsRef as AtomicReference<Any?>).set(settings)
            ((controller.settingsTaskRef as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult(null)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 21 adds its target, cast to l_2, in braces after the default text.
            21 -> super.toString() + "{fragment=" + (target as l_2) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun applyDividerStyle(view: DividerView, style: DividerStyle?, resolver: ValueResolver) {
            // A null style gives a fixed default color and horizontal; otherwise color and
            // orientation are evaluated with the resolver, and any orientation other than
            // HORIZONTAL sets horizontal to false.
            var horizontal = true
            if (style == null) {
                view.setDividerColor(335544320)
            } else {
                // The evaluated color must be a Number and is narrowed to Int before it is
                // applied.
                view.setDividerColor((style.color.evaluate(resolver) as Number).toInt())
                if (style.orientation.evaluate(resolver) as Orientation != Orientation.HORIZONTAL) {
                    horizontal = false
                }
            }
            view.setHorizontal(horizontal)
        }
    }
}
