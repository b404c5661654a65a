// Stand-in for ExoPlayer's Metadata (exoplayer-common, not served): a parcelable presentation time.
package com.google.android.exoplayer2.metadata

import android.os.Parcel
import android.os.Parcelable

class Metadata(@JvmField val presentationTimeUs: Long) : Parcelable {
    override fun describeContents() = 0

    /**
     * Parcels only the time, while the library also writes its metadata entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(presentationTimeUs)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Metadata> {
            override fun createFromParcel(source: Parcel) = Metadata(source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Metadata>(size)
        }
    }
}
