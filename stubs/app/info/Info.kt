// Stand-in for an ExoPlayer Bundleable value (type, index, flags, data) and its bundle keys.
package app.info

import app.bundle.BundleInfo

data class Info(val type: Int, val index: Int, val flags: Int, val data: ByteArray?) : BundleInfo {
    companion object {
        const val KEY_TYPE = "0"
        const val KEY_INDEX = "1"
        const val KEY_FLAGS = "2"
        const val KEY_DATA = "3"
    }
}
