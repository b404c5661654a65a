// Stand-in for ExoPlayer's TrackGroup: an id and its formats.
package com.google.android.exoplayer2.source

class TrackGroup(@JvmField val id: String, @JvmField val formats: List<J2.f_2>) : J2.f_2 {
    companion object {
        private val FORMATS = Integer.toString(0, 36)
        private val ID = Integer.toString(1, 36)
        @JvmField val CREATOR = J2.e_2 { bundle ->
            val formats = bundle.getParcelableArrayList<android.os.Bundle>(FORMATS).orEmpty().map { J2.T_2(formatBuilder(it)) }
            TrackGroup(bundle.getString(ID, ""), formats)
        }

        private fun formatBuilder(bundle: android.os.Bundle) = J2.S_2().apply { a = bundle.getString(J2.T_2.L) }
    }
}
