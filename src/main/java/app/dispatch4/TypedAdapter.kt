/*
 * Bundles many single-method callbacks into one class, and the constructor value kind selects the
 * behavior of each method that branches on it: fromBundle, extractLibraryVersion,
 * loadExtractorConstructor, onFailure, dispatch and parse. The other overrides ignore kind. kind
 * is the only state and is fixed at construction, and any kind that a when does not list falls
 * into that when's else branch. For its frames list, parse with kind 22 builds a nested
 * TypedAdapter(24), and kind 24 reaches the generic JsonParsers.parse branch.
 */
package app.dispatch4

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import androidx.activity.result.ActivityResult
import app.accessibility.AccessibilityListener
import app.action.Action
import app.action.Callback
import app.bundle.BundleCreator
import app.bundle.BundleInfo
import app.codes.Codes
import app.components.ComponentContainer
import app.components.EventObserver
import app.extractor.Extractor
import app.info.Info
import app.intercept.Interceptor
import app.json.JsonParsers
import app.logging.Logger
import app.observe.Observer
import app.pager.Limits
import app.pager.ResultSink
import app.registry.Registry
import app.relay.Dispatcher
import app.relay.Payload
import app.relay.Processor
import app.result.ActivityResultListener
import app.signal.Signal
import app.signal.SignalListener
import app.util.Encodings
import app.util.FileContents
import app.util.FrameList
import app.util.NativeLib
import app.util.ThreadInfo
import com.applovin.exoplayer2.e.B_2
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.g_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.jalleria.videophoto.ui.applock.AppLockActivity
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * JvmField makes kind a plain public field for Java callers; the kinds tested below are 1, 4, 5,
 * 6, 11, 15, 21, 22, 23 and 25 to 28.
 */
class TypedAdapter(@JvmField val kind: Int) :
        l_2, g_2.a_2,
        BundleCreator, AccessibilityListener, Callback,
        EventObserver,
        ResultSink, Observer,
        OnFailureListener,
        ActivityResultListener,
        SignalListener,
        Interceptor,
        Registry,
        Dispatcher {
    /**
     * A missing int key reads as -1 and a missing byte array reads as null, so a bundle without
     * these fields still yields an Info instead of failing.
     */
    private fun Bundle.toBundleInfo(): BundleInfo {
        return Info(getInt(Info.KEY_TYPE, -1), getInt(Info.KEY_INDEX, -1), getInt(Info.KEY_FLAGS, -1), getByteArray(Info.KEY_DATA))
    }

    override fun createExtractors(): Array<out h_2?> {
        return com.applovin.exoplayer2.e.a.DefaultExtractorsFactory.e()
    }

    /**
     * A null or non-Action argument throws at the cast before anything runs.
     */
    override fun accept(obj: Any?) {
        (obj as Action).execute()
    }

    /**
     * Only kind 1 uses AdPlaybackState.b; every other kind, including unlisted ones, uses
     * AdPlaybackState.AdGroup.b.
     */
    override fun fromBundle(bundle: Bundle): g_2 {
        return when (kind){
            1 -> com.applovin.exoplayer2.h.a.AdPlaybackState.b(bundle)
            else -> com.applovin.exoplayer2.h.a.AdPlaybackState.AdGroup.b(bundle)
        }

    }

    // Matches the frame ids "COMM" and "MLLT".
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // When majorVersion is 2 the last byte is not compared, so any fourth byte matches.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) ||
                (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
    }

    override fun createComponent(container: ComponentContainer): Any? {
        return AbtRegistrar.a(container)
    }

    override fun fromBundleInfo(bundle: Bundle): BundleInfo {
        return bundle.toBundleInfo()
    }

    override fun a(uri: Uri, responseHeaders: Map<String?, *>?): Array<out h_2?> {
        return B_2.a(this, uri, responseHeaders)
    }

    /**
     * Returns the same object unchanged; the cast only makes a null or non-Result argument throw
     * here rather than later.
     */
    override fun apply(o: Any?): Any? {
        return (o as app.outcome.Result)
    }

    override fun logFailure(e: Exception) {
        Codes.code
    }

    /**
     * The cast throws for anything other than an ActivityResult, and nothing else is done with the
     * argument.
     */
    override fun onActivityResult(o: Any?) {
        o as ActivityResult
        AppLockActivity.REQUEST_CODE
    }

    override fun logError(e1: Exception?) {
        Codes.code
    }

    override fun release() {
    }

    /**
     * Kind 4 gives the target SDK and kind 5 the minimum SDK, both as decimal strings; kind 6
     * gives a device type; any other kind gives a value derived from the installer package name.
     */
    fun extractLibraryVersion(context: Context): String {
        @Suppress("DEPRECATION")
        return when (kind) {
            4 -> {
                // With targetSdkVersion 33 this yields "33"; an absent applicationInfo yields "".
                val applicationInfo: ApplicationInfo? = context.applicationInfo
                if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            5 -> {
                val applicationInfo: ApplicationInfo? = context.applicationInfo
                // minSdkVersion is only read on API 24 and later, so older devices get "" even
                // when applicationInfo exists.
                if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                    applicationInfo.minSdkVersion.toString()
                } else {
                    ""
                }
            }
            6 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // The checks run in order and the first match wins, so a device reporting both the
                // television and watch features gives "tv"; the embedded feature is only checked
                // from API 26.
                when {
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    sdkInt >= 26 &&
                            context.packageManager.hasSystemFeature("android.hardware.type.embedded") ->
                        "embedded"
                    else -> ""
                }
            }
            else -> {
                // A null installer name, which the package manager returns when no installer is
                // recorded, gives "" without calling FirebaseCommonRegistrar.a.
                val installSourcePackageName: String? =
                    context.packageManager.getInstallerPackageName(context.packageName)
                if (installSourcePackageName != null) FirebaseCommonRegistrar.a(installSourcePackageName) else ""
            }
        }
    }

    /**
     * Reading Limits.limit does not affect the result; the method returns Int.MAX_VALUE on every
     * call.
     */
    override fun getMaxPriority(): Int {
        Limits.limit
        return Int.MAX_VALUE
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Reflection failures are not caught and propagate to the caller, for example
     * ClassNotFoundException when the class is not on the classpath, and asSubclass throws if the
     * loaded class is not an Extractor.
     */
    fun loadExtractorConstructor(): Constructor<out Extractor>? {
        return when(kind) {
            // isAvailable is static, so it is invoked with a null receiver; comparing with true
            // treats a null or non-Boolean result as unavailable, which returns null instead of
            // the int-argument FLAC constructor.
            11 -> if (true == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                .getMethod("isAvailable")
                .invoke(null)
            ) Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor(Integer.TYPE) else null
            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java).getConstructor()
        }
    }

    /**
     * Both branches log the exception under the same tag, so kind does not change the outcome.
     */
    override fun onFailure(e2: Exception) {
        when(kind) {
            15 -> {
                Logger.withTag("PremiumHelper").error(e2)
            }
            else -> {
                Logger.withTag("PremiumHelper").error(e2)
            }
        }
    }

    override fun onEvent(event: Signal?) {

    }

    // Forwards the payload to the processor callback selected by kind.
    override fun dispatch(processor: Processor, payload: Payload) {
        // For example, kind 24 or 1 reaches processor.accept.
        when (kind) {
            25 -> processor.submit(payload)
            26 -> processor.offer(payload)
            27 -> processor.post(payload)
            28 -> processor.push(payload)
            else -> processor.accept(payload)
        }
    }

    // Reads one JSON object into the model selected by kind.
    @Throws(IOException::class)
    fun parse(reader: JsonReader): Any? {
        return when(kind) {
            21 -> {
                var filename: String? = null
                var contents: ByteArray? = null
                // Unknown names are skipped with skipValue so the reader stays aligned on the next
                // name; a repeated key overwrites the earlier value.
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> {
                            filename = reader.nextString()
                            if (filename == null) {
                                throw NullPointerException("Null filename")
                            }
                        }
                        "contents" -> {
                            // NO_WRAP decodes text without line breaks; malformed Base64 makes
                            // Base64.decode throw IllegalArgumentException.
                            contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            if (contents == null) {
                                throw NullPointerException("Null contents")
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Collects every missing field before failing, so an object with neither field
                // gives "Missing required properties: filename contents".
                var missing = ""
                if (filename == null) {
                    missing = " filename"
                }
                if (contents == null) {
                    missing += " contents"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }

                FileContents(filename, contents)
            }
            22 -> {
                var name: String? = null
                var importance: Int? = null
                var frames: FrameList? = null
                reader.beginObject()
                // Each frames element is read by parseList with a TypedAdapter of kind 24.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "frames" -> frames = JsonParsers.parseList(reader, TypedAdapter(24))
                        "name" -> {
                            name = reader.nextString()
                            if (name == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "importance" -> importance = reader.nextInt()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Starts as " name" and is cleared once a name was read; an object holding only a
                // name gives "Missing required properties: importance frames".
                var missing = " name"
                if (name != null) {
                    missing = ""
                }
                if (importance == null) {
                    missing += " importance"
                }
                if (frames == null) {
                    missing += " frames"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }

                ThreadInfo(name, importance, frames)
            }
            23 -> {
                var baseAddress: Long? = null
                var size: Long? = null
                var name: String? = null
                var uuid: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    // uuid is Base64-decoded and read as UTF-8 text, and it is not part of the
                    // required check below, so it may stay null.
                    when (reader.nextName()) {
                        "name" -> {
                            name = reader.nextString()
                            if (name == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "size" -> size = reader.nextLong()
                        "uuid" -> uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), Encodings.CHARSET_UTF_8)
                        "baseAddress" -> baseAddress = reader.nextLong()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                var missing = ""
                if (baseAddress == null) {
                    missing = " baseAddress"
                }
                if (size == null) {
                    missing += " size"
                }
                if (name == null) {
                    missing += " name"
                }
                // An object holding only a name gives "Missing required properties: baseAddress
                // size".
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }

                // The constructor takes baseAddress, name, uuid and size in that order, not the
                // order in which the fields are read.
                NativeLib(baseAddress, name, uuid, size)
            }
            else -> JsonParsers.parse(reader)
        }
    }
}
