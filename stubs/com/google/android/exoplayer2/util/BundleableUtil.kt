// Stand-in for ExoPlayer's BundleableUtil.fromBundleList: each bundle read back through the creator.
package com.google.android.exoplayer2.util

import android.os.Bundle

object BundleableUtil {
    @JvmStatic
    fun fromBundleList(creator: J2.e_2, bundles: List<*>): collect.RegularImmutableList = collect.RegularImmutableList(bundles.map { creator.fromBundle(it as Bundle) })
}
