// Stand-in for ExoPlayer's BundleableUtil.fromBundleList: each bundle read back through the creator.
package com.google.android.exoplayer2.util

import android.os.Bundle
import com.google.android.exoplayer2.BundleableCreator

object BundleableUtil {
    @JvmStatic
    fun fromBundleList(creator: BundleableCreator, bundles: List<*>): collect.RegularImmutableList = collect.RegularImmutableList(bundles.map { creator.fromBundle(it as Bundle) })
}
