// Stand-in for ExoPlayer's Bundleable creator pair: BundleCreator builds a BundleInfo from a Bundle.
package app.bundle

import android.os.Bundle

interface BundleInfo

interface BundleCreator {
    fun fromBundleInfo(bundle: Bundle): BundleInfo
}
