// Stand-in for ExoPlayer's TrackGroup: an id and its formats.
package com.google.android.exoplayer2.source

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.BundleableCreator
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.FormatBuilder

class TrackGroup(@JvmField val id: String, @JvmField val formats: List<Bundleable>) : Bundleable {
    companion object {
        private val FORMATS = Integer.toString(0, 36)
        private val ID = Integer.toString(1, 36)
        @JvmField val CREATOR = BundleableCreator { bundle ->
            val formats = bundle.getParcelableArrayList<android.os.Bundle>(FORMATS).orEmpty().map { Format(formatBuilder(it)) }
            TrackGroup(bundle.getString(ID, ""), formats)
        }

        /**
         * Reads only key 0 of each format bundle, while the library restores every Format field.
         */
        private fun formatBuilder(bundle: android.os.Bundle) = FormatBuilder().apply { a = bundle.getString(Format.L) }
    }
}
