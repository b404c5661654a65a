/*
 * Collects many small callback implementations in one final class: string and list validators, a
 * parsing-error logger, a CameraX image discarder and surface provider, a query over the transport
 * event store, Tink MAC key parsing and primitive creation, ExoPlayer bundle decoders and
 * player-listener events. The only state is the int kind, fixed in the constructor, and each
 * method that switches on it picks its branch from that value, so the same kind means different
 * things in different methods. Values a switch does not list fall to that switch's default branch.
 * The bundle decoders also nest: the media-item branch passes inner bundles to other creators, and
 * the local-configuration branch builds a second instance with kind 29 to decode its stream-key
 * list.
 */
package app.dispatch;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageCaptureConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.AdsConfiguration;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.BundleableCreator;
import com.google.android.exoplayer2.ClippingConfiguration;
import com.google.android.exoplayer2.ClippingConfigurationBuilder;
import com.google.android.exoplayer2.ClippingProperties;
import com.google.android.exoplayer2.DrmConfiguration;
import com.google.android.exoplayer2.DrmConfigurationBuilder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatBuilder;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.LiveConfiguration;
import com.google.android.exoplayer2.LocalConfiguration;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlayerListener;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.RequestMetadata;
import com.google.android.exoplayer2.SubtitleConfiguration;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.AesCmacPrfMac;
import com.google.crypto.tink.mac.AesCmacProtoSerialization;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.HmacParametersBuilder;
import com.google.crypto.tink.mac.HmacPrfMac;
import com.google.crypto.tink.mac.HmacProtoSerialization;
import com.google.crypto.tink.mac.KeyBytes;
import com.google.crypto.tink.mac.MacBuilder;
import com.google.crypto.tink.mac.MacVariant;
import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.util.SecretBytes;
import com.yandex.div.internal.parser.JsonParser;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.ParsingErrorLogger;
import com.yandex.div.json.ParsingException;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

// One shared implementation of many callbacks; kind selects the behaviour each method runs.
public final class MultiTypeHandler implements androidx.camera.core.impl.M_2, androidx.arch.core.util.Function, ValueValidator, ListValidator, ParsingErrorLogger, Preview.SurfaceProvider, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function, com.google.crypto.tink.internal.KeyParser, BundleableCreator, predicates.Predicate, ListenerSet.Event {

    /**
     * Selects the branch in every method that switches on it, and since it is final one instance
     * keeps a single behaviour for its lifetime. Kinds 2, 3, 7 and 8 matter to test; 1, 11 and 12
     * to apply; 5 to logError; 14 to parseKey; 13 to createPrimitive; 17 and 21 to 28 to
     * fromBundle; 19 to invoke. Any other value takes each method's default.
     */
    public final int kind;

    /**
     * Throws the given Throwable unchanged; the cast to T is erased, so a checked exception
     * escapes without a throws clause. The RuntimeException return type is never produced and only
     * lets callers write throw rethrow(th) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Kinds 2 and 3 accept every value; kinds 7, 8 and the default accept only non-empty strings,
     * so "" fails and "ab" passes. Every branch except kind 2 casts obj to String, so a non-String
     * throws ClassCastException, and in 7, 8 and the default a null throws NullPointerException.
     */
    @Override
    public boolean test(Object obj) {
        boolean hasText;
        boolean nonEmpty;
        switch (this.kind) {
            // Returns true without reading obj, so any input, null included, is accepted.
            case 2:
                MultiTypeHandler shared = JsonParser.ALWAYS_VALID;
                return true;
            case 3:
                String text = (String) obj;
                MultiTypeHandler sharedInstance = JsonParser.ALWAYS_VALID;
                return true;
            // isEmpty here and the length > 0 tests below give the same answer for every string;
            // kind 7 negates one, while kind 8 and the default compute the other.
            case 7:
                return !((String) obj).isEmpty();
            case 8:
                if (((String) obj).length() > 0) {
                    nonEmpty = true;
                } else {
                    nonEmpty = false;
                }
                return nonEmpty;
            default:
                if (((String) obj).length() > 0) {
                    hasText = true;
                } else {
                    hasText = false;
                }
                return hasText;
        }
    }

    /**
     * Kind 1 returns null whatever list it gets; kind 11 expects an SQLiteDatabase, kind 12 a
     * Cursor, and any other kind a Clock, and an argument of another type throws
     * ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                List list = (List) obj;
                Config.Option value = ImageCaptureConfig.OPTION_FLASH_TYPE;
                return null;
            case 11:
                // The join keeps only transport contexts referenced by at least one event, and
                // distinct folds the repeated rows the join gives a context with several events: a
                // context with three events yields one row. Columns are read by position, 1 for
                // the backend name, 2 for priority and 3 for extras; column 0, the id, is not put
                // into the builder.
                Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList contexts;
                try {
                    contexts = new ArrayList();
                    while (cursor.moveToNext()) {
                        TransportContext.Builder contextBuilder = TransportContext.builder();
                        contextBuilder.setBackendName(cursor.getString(1));
                        // The stored integer is turned back into a priority value by
                        // PriorityMapping.
                        contextBuilder.priority = PriorityMapping.valueOf(cursor.getInt(2));
                        String string = cursor.getString(3);
                        // Extras are stored as Base64 text and decoded with flag 0, which is
                        // Base64.DEFAULT; a null column leaves extras null instead of being
                        // decoded.
                        contextBuilder.extras = string == null ? null : Base64.decode(string, 0);
                        contexts.add(contextBuilder.build());
                    }
                } finally {
                    // Closing in finally releases the cursor even when a row fails to build, in
                    // which case the exception propagates and no list is returned.
                    cursor.close();
                }
                return contexts;
            case 12:
                // True when the cursor holds at least one row, false for an empty result; the
                // value is returned boxed as a Boolean.
                return ((Cursor) obj).getCount() > 0;
            default:
                // Every kind other than 1, 11 and 12 wraps the given Clock in a new
                // ClockComponent.
                return new clock.ClockComponent((Clock) obj);
        }
    }

    /**
     * Drains one image that nobody asked for: imageSource.d() acquires it inside
     * try-with-resources, so it is closed right after it is logged. An IllegalStateException from
     * acquiring or closing is logged and swallowed; any other Throwable, including checked ones
     * from close, leaves through rethrow unchanged. If d() returns null, close is skipped and the
     * log shows null.
     */
    @Override
    public void b(androidx.camera.core.impl.N_2 imageSource) {
        try {
            try (AutoCloseable imageProxy = imageSource.d()) {
                Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + imageProxy);
            } catch (IllegalStateException e) {
                Log.e("ImageCapture", "Failed to acquire latest image.", e);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Kind 5 rethrows the error, so the first parsing problem aborts the caller; every other kind
     * discards it and returns normally.
     */
    @Override
    public void logError(ParsingException error) {
        switch (this.kind) {
            case 5:
                throw error;
            default:
                return;
        }
    }

    /**
     * Hands the camera a Surface backed by a new SurfaceTexture with texture name 0, sized to the
     * request and detached from its GL context before the surface is built over it.
     */
    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // The default buffer size copies the requested resolution, so a 1280x720 request gets a
        // 1280x720 buffer.
        surfaceTexture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The last argument is the listener that CameraX calls with the request's result on the
        // given executor; it is built holding both the surface and the texture, which no other
        // reference here keeps once this method returns.
        request.provideSurface(surface, com.google.android.play.core.appupdate.b_2.m(), new camera.SurfaceReleaser(1, surface, surfaceTexture));
    }

    /**
     * Kind 14 parses AES-CMAC keys, every other kind HMAC keys. Both branches check the type URL,
     * parse the proto value, accept only version 0, build parameters from the key length, tag
     * size, output prefix and, for HMAC, the hash, then wrap the key bytes with the
     * serialization's id requirement. The URL check throws IllegalArgumentException before the
     * try, so it is not converted; inside the try, protobuf and argument errors become
     * GeneralSecurityException without their cause.
     */
    @Override
    public Key parseKey(com.google.crypto.tink.internal.Serialization serialization) throws GeneralSecurityException {
        switch (this.kind) {
            case 14:
                com.google.crypto.tink.internal.ProtoKeySerialization aesCmacSerialization = (com.google.crypto.tink.internal.ProtoKeySerialization) serialization;
                if (!aesCmacSerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    AesCmacKey keyProto = AesCmacKey.parseFrom(aesCmacSerialization.getValue(), com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                    // A non-zero version reaches the throw below; being a GeneralSecurityException
                    // it is not matched by the catch and propagates with its own message.
                    if (keyProto.getVersion() == 0) {
                        MacBuilder parametersBuilder = new MacBuilder(5, false);
                        parametersBuilder.d = null;
                        parametersBuilder.e = null;
                        // The default set here is replaced below by the value derived from
                        // the serialization's output prefix.
                        parametersBuilder.f = MacVariant.f;
                        // Key size comes from the byte length of the key value, so a 32-byte key
                        // gives size 32; if the builder throws IllegalArgumentException for a size
                        // or tag size, the catch reports "Parsing AesCmacKey failed".
                        parametersBuilder.B(keyProto.getKeyValue().size());
                        parametersBuilder.C(keyProto.getParams().getTagSize());
                        parametersBuilder.f = AesCmacProtoSerialization.a(aesCmacSerialization.getOutputPrefixType());
                        AesCmacParameters parameters = parametersBuilder.f();
                        MacBuilder keyBuilder = new MacBuilder(4, false);
                        keyBuilder.e = null;
                        keyBuilder.f = null;
                        keyBuilder.d = parameters;
                        // The bytes come from the same key value whose length set the key size
                        // above, so the bytes and the parameters agree on length.
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.e = new KeyBytes(SecretBytes.copyFrom(keyBytes), 12);
                        // The id requirement is taken from the serialization, not from the proto,
                        // and may be null.
                        keyBuilder.f = aesCmacSerialization.getIdRequirementOrNull();
                        return keyBuilder.e();
                    }
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            default:
                // Same steps as the AES-CMAC branch, with the hash function read from the proto
                // params and mapped through HmacProtoSerialization.a.
                com.google.crypto.tink.internal.ProtoKeySerialization hmacSerialization = (com.google.crypto.tink.internal.ProtoKeySerialization) serialization;
                if (!hmacSerialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    HmacKey keyProto = HmacKey.parseFrom(hmacSerialization.getValue(), com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                    if (keyProto.getVersion() == 0) {
                        HmacParametersBuilder parametersBuilder = new HmacParametersBuilder();
                        parametersBuilder.c = null;
                        parametersBuilder.d = null;
                        parametersBuilder.e = null;
                        // The default set here is replaced below by the value derived from
                        // the serialization's output prefix.
                        parametersBuilder.f = MacVariant.o;
                        // Sizes are assigned straight to builder fields: a 64-byte key value with
                        // tag size 32 gives 64 and 32, and C() then builds the parameters from
                        // them.
                        parametersBuilder.c = keyProto.getKeyValue().size();
                        parametersBuilder.d = keyProto.getParams().getTagSize();
                        parametersBuilder.e = HmacProtoSerialization.a(keyProto.getParams().getHash());
                        parametersBuilder.f = HmacProtoSerialization.b(hmacSerialization.getOutputPrefixType());
                        HmacParameters parameters = parametersBuilder.C();
                        MacBuilder keyBuilder = new MacBuilder(6, false);
                        keyBuilder.e = null;
                        keyBuilder.f = null;
                        keyBuilder.d = parameters;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.e = new KeyBytes(SecretBytes.copyFrom(keyBytes), 12);
                        keyBuilder.f = hmacSerialization.getIdRequirementOrNull();
                        return keyBuilder.g();
                    }
                    // As in the AES-CMAC branch, this exception is not caught below and keeps its
                    // own message.
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException | IllegalArgumentException e2) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    /**
     * Kind 13 builds an AES-CMAC MAC, every other kind an HMAC MAC; a key of the other type throws
     * ClassCastException. The primitive is constructed first and returned only if the class's
     * compatibility status allows it, otherwise GeneralSecurityException is thrown.
     */
    public Object createPrimitive(Key key) throws GeneralSecurityException {
        switch (this.kind) {
            case 13:
                Object aesCmacStatus = AesCmacPrfMac.a;
                com.google.crypto.tink.mac.AesCmacKey aesCmacKey = (com.google.crypto.tink.mac.AesCmacKey) key;
                AesCmacPrfMac aesCmac = new AesCmacPrfMac(aesCmacKey);
                if (AesCmacPrfMac.a.isCompatible()) {
                    return aesCmac;
                }
                throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
            default:
                Object hmacStatus = HmacPrfMac.a;
                com.google.crypto.tink.mac.HmacKey hmacKey = (com.google.crypto.tink.mac.HmacKey) key;
                HmacPrfMac hmac = new HmacPrfMac(hmacKey);
                if (HmacPrfMac.a.isCompatible()) {
                    return hmac;
                }
                throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
    }

    /**
     * Each kind decodes one bundled type, reading keys from that type's static key constants; most
     * absent values fall back to a default instance's fields, while the branches that call
     * getClass or requireNonNull treat a missing value as an error.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 17:
                // A missing group bundle or index array throws NullPointerException through
                // getClass, so both keys are required. An empty array gives the shared empty list;
                // otherwise the array is wrapped as a list over indices 0 to its length.
                Bundle groupBundle = bundle.getBundle(TrackSelectionOverride.e);
                groupBundle.getClass();
                TrackGroup group = (TrackGroup) TrackGroup.CREATOR.fromBundle(groupBundle);
                int[] intArray = bundle.getIntArray(TrackSelectionOverride.f);
                intArray.getClass();
                List indices;
                if (intArray.length == 0) {
                    indices = Collections.emptyList();
                } else {
                    indices = new primitives.IntArrayAsList(intArray, 0, intArray.length);
                }
                return new TrackSelectionOverride(group, indices);
            case 21:
                FormatBuilder builder = new FormatBuilder();
                // The class loader is set before any parcelable is read, so Metadata, DrmInitData
                // and the other parcelables below are unparcelled with Util's loader.
                if (bundle != null) {
                    ClassLoader classLoader = Util.class.getClassLoader();
                    int staticValue = Util.SDK_INT;
                    bundle.setClassLoader(classLoader);
                }
                String valueC = bundle.getString(Format.L);
                // Format.K supplies the defaults: each absent string, metadata, int, long or float
                // takes its field, while the byte-array list, DrmInitData, the array under f0 and
                // color info read no default and stay empty, null or as the builder left them.
                Format defaults = Format.K;
                String defaultC = defaults.c;
                builder.a = valueC == null ? defaultC : valueC;
                String valueD = bundle.getString(Format.M);
                String defaultD = defaults.d;
                builder.b = valueD == null ? defaultD : valueD;
                String valueE = bundle.getString(Format.N);
                String defaultE = defaults.e;
                builder.c = valueE == null ? defaultE : valueE;
                builder.d = bundle.getInt(Format.O, defaults.f);
                builder.e = bundle.getInt(Format.P, defaults.g);
                builder.f = bundle.getInt(Format.Q, defaults.h);
                builder.g = bundle.getInt(Format.R, defaults.i);
                String valueK = bundle.getString(Format.S);
                String defaultK = defaults.k;
                builder.h = valueK == null ? defaultK : valueK;
                Metadata metadata = (Metadata) bundle.getParcelable(Format.T);
                Metadata defaultMetadata = defaults.l;
                builder.i = metadata == null ? defaultMetadata : metadata;
                String valueM = bundle.getString(Format.U);
                String defaultM = defaults.m;
                builder.j = valueM == null ? defaultM : valueM;
                String valueN = bundle.getString(Format.V);
                String defaultN = defaults.n;
                builder.k = valueN == null ? defaultN : valueN;
                builder.l = bundle.getInt(Format.W, defaults.o);
                ArrayList byteArrays = new ArrayList();
                // Byte arrays are stored under numbered keys until the first missing one.
                for (int index = 0; true; index++) {
                    StringBuilder key = new StringBuilder();
                    key.append(Format.X);
                    key.append("_");
                    // The index is written in base 36: 0 gives "0", 9 gives "9", 10 gives "a", 35
                    // gives "z" and 36 gives "10", so keys run X + "_0", X + "_1" and so on. A gap
                    // ends the list, and arrays stored after a missing index are never read.
                    key.append(Integer.toString(index, 36));
                    byte[] byteArray = bundle.getByteArray(key.toString());
                    // The first missing array is the loop's only exit: it fills the remaining
                    // fields and returns the Format.
                    if (byteArray == null) {
                        builder.m = byteArrays;
                        builder.n = (DrmInitData) bundle.getParcelable(Format.Y);
                        builder.o = bundle.getLong(Format.Z, defaults.r);
                        builder.p = bundle.getInt(Format.a0, defaults.s);
                        builder.q = bundle.getInt(Format.b0, defaults.t);
                        builder.r = bundle.getFloat(Format.c0, defaults.u);
                        builder.s = bundle.getInt(Format.d0, defaults.v);
                        builder.t = bundle.getFloat(Format.e0, defaults.w);
                        builder.u = bundle.getByteArray(Format.f0);
                        builder.v = bundle.getInt(Format.g0, defaults.y);
                        Bundle nestedBundle = bundle.getBundle(Format.h0);
                        // Color info is decoded through its own creator only when its nested
                        // bundle is present.
                        if (nestedBundle != null) {
                            builder.w = (ColorInfo) ColorInfo.CREATOR.fromBundle(nestedBundle);
                        }
                        builder.x = bundle.getInt(Format.i0, defaults.A);
                        builder.y = bundle.getInt(Format.j0, defaults.B);
                        builder.z = bundle.getInt(Format.k0, defaults.C);
                        builder.A = bundle.getInt(Format.l0, defaults.D);
                        builder.B = bundle.getInt(Format.m0, defaults.E);
                        builder.C = bundle.getInt(Format.n0, defaults.F);
                        builder.D = bundle.getInt(Format.p0, defaults.G);
                        builder.E = bundle.getInt(Format.q0, defaults.H);
                        builder.F = bundle.getInt(Format.o0, defaults.I);
                        return new Format(builder);
                    }
                    byteArrays.add(byteArray);
                }
            case 22:
                char expected = 1;
                // The bundle must hold 0 under Rating.c: a missing key reads as -1 and any other
                // non-zero value clears expected, so checkArgument throws
                // IllegalArgumentException.
                if (bundle.getInt(Rating.c, -1) != 0) {
                    expected = 0;
                }
                Assertions.checkArgument(expected != 0);
                // Without flag g the no-argument constructor is used; with it, the value under h,
                // false when absent, is passed on.
                if (bundle.getBoolean(HeartRating.g, false)) {
                    return new HeartRating(bundle.getBoolean(HeartRating.h, false));
                }
                return new HeartRating();
            case 23:
                // A missing id becomes the empty string, so the getClass null check that follows
                // cannot fail.
                String id = bundle.getString(MediaItem.j, "");
                id.getClass();
                Bundle timingBundle = bundle.getBundle(MediaItem.k);
                // Each nested part falls back to a shared default instance when its bundle is
                // absent; only the local configuration below stays null instead.
                LiveConfiguration timing = timingBundle == null ? LiveConfiguration.h : (LiveConfiguration) LiveConfiguration.n.fromBundle(timingBundle);
                Bundle detailsBundle = bundle.getBundle(MediaItem.l);
                MediaMetadata details = detailsBundle == null ? MediaMetadata.K : (MediaMetadata) MediaMetadata.s0.fromBundle(detailsBundle);
                Bundle rangeBundle = bundle.getBundle(MediaItem.m);
                ClippingProperties range = rangeBundle == null ? ClippingProperties.o : (ClippingProperties) ClippingConfiguration.n.fromBundle(rangeBundle);
                Bundle extrasBundle = bundle.getBundle(MediaItem.n);
                RequestMetadata extras = extrasBundle == null ? RequestMetadata.e : (RequestMetadata) RequestMetadata.i.fromBundle(extrasBundle);
                Bundle sourceBundle = bundle.getBundle(MediaItem.o);
                LocalConfiguration source = sourceBundle != null ? (LocalConfiguration) LocalConfiguration.r.fromBundle(sourceBundle) : null;
                return new MediaItem(id, range, source, timing, details, extras);
            case 24:
                Uri parcelable = (Uri) bundle.getParcelable(AdsConfiguration.d);
                // The ad URI is required; a missing one throws NullPointerException through
                // getClass.
                parcelable.getClass();
                mediaitem.AdsConfigurationBuilder holder = new mediaitem.AdsConfigurationBuilder(14, false);
                holder.d = parcelable;
                return new AdsConfiguration(holder);
            case 25:
                ClippingConfigurationBuilder rangeBuilder = new ClippingConfigurationBuilder();
                ClippingConfiguration rangeDefaults = ClippingConfiguration.h;
                long defaultStart = rangeDefaults.c;
                long start = bundle.getLong(ClippingConfiguration.i, defaultStart);
                // Start must be at least 0 and end either Long.MIN_VALUE or at least 0; start -1
                // or end -5 fails checkArgument with IllegalArgumentException, while end
                // Long.MIN_VALUE passes.
                Assertions.checkArgument(start >= 0);
                rangeBuilder.a = start;
                long defaultEnd = rangeDefaults.d;
                long end = bundle.getLong(ClippingConfiguration.j, defaultEnd);
                Assertions.checkArgument(end == Long.MIN_VALUE || end >= 0);
                rangeBuilder.b = end;
                rangeBuilder.c = bundle.getBoolean(ClippingConfiguration.k, rangeDefaults.e);
                rangeBuilder.d = bundle.getBoolean(ClippingConfiguration.l, rangeDefaults.f);
                rangeBuilder.e = bundle.getBoolean(ClippingConfiguration.m, rangeDefaults.g);
                return new ClippingProperties(rangeBuilder);
            case 26:
                String uuidString = bundle.getString(DrmConfiguration.k);
                // The UUID is required: a missing string throws NullPointerException and a
                // malformed one IllegalArgumentException from UUID.fromString.
                uuidString.getClass();
                UUID uuid = UUID.fromString(uuidString);
                Uri uri = (Uri) bundle.getParcelable(DrmConfiguration.l);
                Bundle empty = Bundle.EMPTY;
                Bundle stringsBundle = bundle.getBundle(DrmConfiguration.m);
                // A missing string bundle becomes Bundle.EMPTY itself, so the identity test below
                // skips the copy and keeps the empty map. Otherwise entries with null values are
                // dropped: a bundle holding a="x" and a null under b gives a map with only a.
                if (stringsBundle == null) {
                    stringsBundle = empty;
                }
                collect.ImmutableMap emptyMap = collect.ImmutableMap.i;
                collect.ImmutableMap stringMap = emptyMap;
                if (stringsBundle != empty) {
                    HashMap entries = new HashMap();
                    if (stringsBundle != empty) {
                        for (String entryKey : stringsBundle.keySet()) {
                            String entryValue = stringsBundle.getString(entryKey);
                            if (entryValue != null) {
                                entries.put(entryKey, entryValue);
                            }
                        }
                    }
                    stringMap = collect.ImmutableMap.a(entries);
                }
                boolean firstFlag = bundle.getBoolean(DrmConfiguration.n, false);
                boolean secondFlag = bundle.getBoolean(DrmConfiguration.o, false);
                boolean thirdFlag = bundle.getBoolean(DrmConfiguration.p, false);
                ArrayList integers = new ArrayList();
                ArrayList integerArrayList = bundle.getIntegerArrayList(DrmConfiguration.q);
                // A missing integer list leaves the empty list created above.
                if (integerArrayList != null) {
                    integers = integerArrayList;
                }
                collect.ImmutableList integerList = collect.ImmutableList.n(integers);
                byte[] byteArray = bundle.getByteArray(DrmConfiguration.r);
                DrmConfigurationBuilder configBuilder = new DrmConfigurationBuilder(0);
                configBuilder.a = uuid;
                // These defaults are overwritten below.
                configBuilder.c = emptyMap;
                configBuilder.g = collect.RegularImmutableList.g;
                configBuilder.b = uri;
                configBuilder.c = collect.ImmutableMap.a(stringMap);
                configBuilder.d = firstFlag;
                configBuilder.f = thirdFlag;
                configBuilder.e = secondFlag;
                configBuilder.g = collect.ImmutableList.n(integerList);
                // The key-set array is copied so the configuration holds its own array rather than
                // the one stored in the bundle; null stays null.
                configBuilder.h = byteArray != null ? Arrays.copyOf(byteArray, byteArray.length) : null;
                return new DrmConfiguration(configBuilder);
            case 27:
                // Each absent long reads as -9223372036854775807, which is Long.MIN_VALUE + 1, and
                // each absent float as -3.4028235E38, the negative of Float.MAX_VALUE.
                return new LiveConfiguration(bundle.getLong(LiveConfiguration.i, -9223372036854775807L), bundle.getLong(LiveConfiguration.j, -9223372036854775807L), bundle.getLong(LiveConfiguration.k, -9223372036854775807L), bundle.getFloat(LiveConfiguration.l, -3.4028235E38f), bundle.getFloat(LiveConfiguration.m, -3.4028235E38f));
            case 28:
                Bundle configBundle = bundle.getBundle(LocalConfiguration.m);
                // The DRM and ads parts are optional and stay null when their bundles are absent.
                DrmConfiguration uuidConfig = configBundle == null ? null : (DrmConfiguration) DrmConfiguration.s.fromBundle(configBundle);
                Bundle uriBundle = bundle.getBundle(LocalConfiguration.n);
                AdsConfiguration uriConfig = uriBundle != null ? (AdsConfiguration) AdsConfiguration.e.fromBundle(uriBundle) : null;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(LocalConfiguration.o);
                collect.RegularImmutableList items = collect.RegularImmutableList.g;
                // Stream keys are decoded by a new instance of this class with kind 29, which
                // reaches the default branch below and yields StreamKey objects; a missing list
                // leaves the empty immutable list.
                if (parcelableArrayList == null) {
                    collect.EmptyIterator emptyValue = collect.ImmutableList.d;
                } else {
                    items = BundleableUtil.fromBundleList(new MultiTypeHandler(29), parcelableArrayList);
                }
                ArrayList otherParcelables = bundle.getParcelableArrayList(LocalConfiguration.q);
                // The URI is required and throws NullPointerException when missing; subtitle
                // configurations are decoded with SubtitleConfiguration.q, defaulting to the empty
                // list, and the last argument is always null.
                return new LocalConfiguration((Uri) Objects.requireNonNull((Uri) bundle.getParcelable(LocalConfiguration.k)), bundle.getString(LocalConfiguration.l), uuidConfig, uriConfig, items, bundle.getString(LocalConfiguration.p), otherParcelables == null ? collect.RegularImmutableList.g : BundleableUtil.fromBundleList(SubtitleConfiguration.q, otherParcelables), null);
            default:
                // Builds a stream key from three ints, each 0 when its key is absent.
                return new StreamKey(bundle.getInt(StreamKey.f, 0), bundle.getInt(StreamKey.g, 0), bundle.getInt(StreamKey.h, 0));
        }
    }

    /**
     * Accepts every list, including empty ones, without reading it, whatever the kind.
     */
    @Override
    public boolean isValid(List list) {
        MultiTypeHandler shared = JsonParser.ALWAYS_VALID;
        return true;
    }

    /**
     * Kind 19 tells the listener the player failed because release timed out; any other kind
     * reports the first rendered frame. The argument must be a PlayerListener or a
     * ClassCastException follows.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 19:
                // The timeout is passed as the cause of an ExoPlaybackException built with type 2
                // and error code 1003 as given.
                ExoTimeoutException error = new ExoTimeoutException("Player release timed out.");
                ((PlayerListener) obj).onPlayerError(new ExoPlaybackException(2, error, 1003));
                return;
            default:
                ((PlayerListener) obj).onRenderedFirstFrame();
                return;
        }
    }

    /**
     * The kind given here is the only state the instance has and cannot change afterwards.
     */
    public MultiTypeHandler(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Discards the error it is given without reading it.
     */
    private final void ignore(ParsingException error) {
    }

}
