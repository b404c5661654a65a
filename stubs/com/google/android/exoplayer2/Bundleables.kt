// Stand-ins for ExoPlayer's Bundleable media types (exoplayer-core/common, not served): Bundleable
// and its creator, Format and its builder, Rating and HeartRating, MediaItem with its live, clipping,
// request-metadata, local, ads, DRM and subtitle configurations (nested in MediaItem in ExoPlayer,
// top-level here), MediaMetadata, the player listener and playback errors.
// Keys are ExoPlayer's field numbers in base 36. The creators that MultiTypeHandler implements are
// MultiTypeHandler kinds 24-28.
package com.google.android.exoplayer2

import android.net.Uri
import android.os.Bundle
import app.dispatch.MultiTypeHandler
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import java.util.UUID

private fun key(field: Int): String = Integer.toString(field, 36)

interface Bundleable

fun interface BundleableCreator {
    fun fromBundle(bundle: Bundle): Bundleable
}

interface PlayerListener {
    fun onPlayerError(error: ExoPlaybackException) {}
    fun onRenderedFirstFrame() {}
}

class ExoTimeoutException(message: String) : RuntimeException(message)

class ExoPlaybackException(@JvmField val type: Int, cause: Throwable?, @JvmField val errorCode: Int) : Exception(cause)

class Rating {
    companion object {
        @JvmField val c = key(0)
    }
}

class HeartRating : Bundleable {
    @JvmField val rated: Boolean
    @JvmField val isHeart: Boolean

    constructor() {
        rated = false
        isHeart = false
    }

    constructor(isHeart: Boolean) {
        rated = true
        this.isHeart = isHeart
    }

    companion object {
        @JvmField val g = key(1)
        @JvmField val h = key(2)
    }
}

class FormatBuilder {
    @JvmField var a: String? = null
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d = 0
    @JvmField var e = 0
    @JvmField var f = -1
    @JvmField var g = -1
    @JvmField var h: String? = null
    @JvmField var i: Metadata? = null
    @JvmField var j: String? = null
    @JvmField var k: String? = null
    @JvmField var l = -1
    @JvmField var m: List<ByteArray>? = null
    @JvmField var n: DrmInitData? = null
    @JvmField var o = Long.MAX_VALUE
    @JvmField var p = -1
    @JvmField var q = -1
    @JvmField var r = -1f
    @JvmField var s = 0
    @JvmField var t = 1f
    @JvmField var u: ByteArray? = null
    @JvmField var v = -1
    @JvmField var w: com.google.android.exoplayer2.video.ColorInfo? = null
    @JvmField var x = -1
    @JvmField var y = -1
    @JvmField var z = -1
    @JvmField var A = 0
    @JvmField var B = 0
    @JvmField var C = -1
    @JvmField var D = 0
    @JvmField var E = -1
    @JvmField var F = -1
}

/** A media format: ids and labels, bitrates, codecs, sizes, audio properties. */
class Format(b: FormatBuilder) : Bundleable {
    @JvmField val c = b.a
    @JvmField val d = b.b
    @JvmField val e = b.c
    @JvmField val f = b.d
    @JvmField val g = b.e
    @JvmField val h = b.f
    @JvmField val i = b.g
    @JvmField val k = b.h
    @JvmField val l = b.i
    @JvmField val m = b.j
    @JvmField val n = b.k
    @JvmField val o = b.l
    @JvmField val initializationData: List<ByteArray> = b.m ?: emptyList()
    @JvmField val drmInitData = b.n
    @JvmField val r = b.o
    @JvmField val s = b.p
    @JvmField val t = b.q
    @JvmField val u = b.r
    @JvmField val v = b.s
    @JvmField val w = b.t
    @JvmField val projectionData = b.u
    @JvmField val y = b.v
    @JvmField val colorInfo = b.w
    @JvmField val A = b.x
    @JvmField val B = b.y
    @JvmField val C = b.z
    @JvmField val D = b.A
    @JvmField val E = b.B
    @JvmField val F = b.C
    @JvmField val G = b.D
    @JvmField val H = b.E
    @JvmField val I = b.F

    companion object {
        @JvmField val K = Format(FormatBuilder())
        @JvmField val L = key(0)
        @JvmField val M = key(1)
        @JvmField val N = key(2)
        @JvmField val O = key(3)
        @JvmField val P = key(4)
        @JvmField val Q = key(5)
        @JvmField val R = key(6)
        @JvmField val S = key(7)
        @JvmField val T = key(8)
        @JvmField val U = key(9)
        @JvmField val V = key(10)
        @JvmField val W = key(11)
        @JvmField val X = key(12)
        @JvmField val Y = key(13)
        @JvmField val Z = key(14)
        @JvmField val a0 = key(15)
        @JvmField val b0 = key(16)
        @JvmField val c0 = key(17)
        @JvmField val d0 = key(18)
        @JvmField val e0 = key(19)
        @JvmField val f0 = key(20)
        @JvmField val g0 = key(21)
        @JvmField val h0 = key(22)
        @JvmField val i0 = key(23)
        @JvmField val j0 = key(24)
        @JvmField val k0 = key(25)
        @JvmField val l0 = key(26)
        @JvmField val m0 = key(27)
        @JvmField val n0 = key(28)
        @JvmField val o0 = key(29)
        @JvmField val p0 = key(30)
        @JvmField val q0 = key(31)
    }
}

class LiveConfiguration(
    @JvmField val targetOffsetMs: Long,
    @JvmField val minOffsetMs: Long,
    @JvmField val maxOffsetMs: Long,
    @JvmField val minPlaybackSpeed: Float,
    @JvmField val maxPlaybackSpeed: Float,
) : Bundleable {
    companion object {
        @JvmField val h = LiveConfiguration(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f)
        @JvmField val i = key(0)
        @JvmField val j = key(1)
        @JvmField val k = key(2)
        @JvmField val l = key(3)
        @JvmField val m = key(4)
        @JvmField val n: BundleableCreator = MultiTypeHandler(27)
    }
}

class MediaMetadata(@JvmField val title: CharSequence?) : Bundleable {
    companion object {
        private val TITLE = key(0)
        @JvmField val K = MediaMetadata(null)
        /**
         * Reads back only the title, while ExoPlayer's MediaMetadata creator restores every
         * metadata field.
         */
        @JvmField val s0 = BundleableCreator { MediaMetadata(it.getCharSequence(TITLE)) }
    }
}

class ClippingConfigurationBuilder {
    @JvmField var a = 0L
    @JvmField var b = Long.MIN_VALUE
    @JvmField var c = false
    @JvmField var d = false
    @JvmField var e = false
}

open class ClippingConfiguration(builder: ClippingConfigurationBuilder) : Bundleable {
    @JvmField val c = builder.a
    @JvmField val d = builder.b
    @JvmField val e = builder.c
    @JvmField val f = builder.d
    @JvmField val g = builder.e

    companion object {
        @JvmField val h = ClippingConfiguration(ClippingConfigurationBuilder())
        @JvmField val i = key(0)
        @JvmField val j = key(1)
        @JvmField val k = key(2)
        @JvmField val l = key(3)
        @JvmField val m = key(4)
        @JvmField val n: BundleableCreator = MultiTypeHandler(25)
    }
}

class ClippingProperties(builder: ClippingConfigurationBuilder) : ClippingConfiguration(builder) {
    companion object {
        @JvmField val o = ClippingProperties(ClippingConfigurationBuilder())
    }
}

class RequestMetadata(@JvmField val mediaUri: Uri?) : Bundleable {
    companion object {
        private val MEDIA_URI = key(0)
        @JvmField val e = RequestMetadata(null)
        /**
         * Reads back only mediaUri, while ExoPlayer's creator also reads the search query and
         * extras.
         */
        @JvmField val i = BundleableCreator { RequestMetadata(it.getParcelable(MEDIA_URI)) }
    }
}

class AdsConfiguration(builder: mediaitem.AdsConfigurationBuilder) : Bundleable {
    @JvmField val adTagUri: Uri? = builder.d as Uri?

    companion object {
        @JvmField val d = key(0)
        @JvmField val e: BundleableCreator = MultiTypeHandler(24)
    }
}

class DrmConfigurationBuilder(kind: Int) {
    @JvmField var a: UUID? = null
    @JvmField var b: Uri? = null
    @JvmField var c: collect.ImmutableMap = collect.ImmutableMap.i
    @JvmField var d = false
    @JvmField var e = false
    @JvmField var f = false
    @JvmField var g: collect.ImmutableList = collect.RegularImmutableList.g
    @JvmField var h: ByteArray? = null
}

class DrmConfiguration(builder: DrmConfigurationBuilder) : Bundleable {
    @JvmField val scheme: UUID? = builder.a
    @JvmField val licenseUri: Uri? = builder.b
    @JvmField val licenseRequestHeaders = builder.c
    @JvmField val multiSession = builder.d
    @JvmField val playClearContentWithoutKey = builder.e
    @JvmField val forceDefaultLicenseUri = builder.f
    @JvmField val forcedSessionTrackTypes = builder.g
    @JvmField val keySetId = builder.h

    companion object {
        @JvmField val k = key(0)
        @JvmField val l = key(1)
        @JvmField val m = key(2)
        @JvmField val n = key(3)
        @JvmField val o = key(4)
        @JvmField val p = key(5)
        @JvmField val q = key(6)
        @JvmField val r = key(7)
        @JvmField val s: BundleableCreator = MultiTypeHandler(26)
    }
}

/** A side-loaded subtitle of a media item. */
class SubtitleConfiguration(@JvmField val uri: Uri?) : Bundleable {
    companion object {
        private val URI = key(0)
        /**
         * Reads back only the uri, while ExoPlayer's creator also reads the MIME type, language
         * and other subtitle fields.
         */
        @JvmField val q = BundleableCreator { SubtitleConfiguration(it.getParcelable(URI)) }
    }
}

class LocalConfiguration(
    @JvmField val uri: Uri,
    @JvmField val mimeType: String?,
    @JvmField val drmConfiguration: DrmConfiguration?,
    @JvmField val adsConfiguration: AdsConfiguration?,
    @JvmField val streamKeys: collect.RegularImmutableList,
    @JvmField val customCacheKey: String?,
    @JvmField val subtitleConfigurations: collect.RegularImmutableList,
    @JvmField val tag: Any?,
) : Bundleable {
    companion object {
        @JvmField val k = key(0)
        @JvmField val l = key(1)
        @JvmField val m = key(2)
        @JvmField val n = key(3)
        @JvmField val o = key(4)
        @JvmField val p = key(5)
        @JvmField val q = key(6)
        @JvmField val r: BundleableCreator = MultiTypeHandler(28)
    }
}

class MediaItem(
    @JvmField val mediaId: String,
    @JvmField val clippingConfiguration: ClippingProperties,
    @JvmField val localConfiguration: LocalConfiguration?,
    @JvmField val liveConfiguration: LiveConfiguration,
    @JvmField val mediaMetadata: MediaMetadata,
    @JvmField val requestMetadata: RequestMetadata,
) : Bundleable {
    companion object {
        @JvmField val j = key(0)
        @JvmField val k = key(1)
        @JvmField val l = key(2)
        @JvmField val m = key(3)
        @JvmField val n = key(4)
        @JvmField val o = key(5)
    }
}
