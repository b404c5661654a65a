// Stand-in for ExoPlayer's DrmInitData (exoplayer-common, not served): a parcelable scheme type.
package com.google.android.exoplayer2.drm

import android.os.Parcel
import android.os.Parcelable

class DrmInitData(@JvmField val schemeType: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Parcels only schemeType, while the library also writes its scheme data entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(schemeType)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DrmInitData> {
            override fun createFromParcel(source: Parcel) = DrmInitData(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<DrmInitData>(size)
        }
    }
}
