// Stand-in for AppLovin's shaded DefaultExtractorsFactory. No container formats are built in
// here, so the default extractor list is empty.
package com.applovin.exoplayer2.e.a

import com.applovin.exoplayer2.e.h_2

class DefaultExtractorsFactory {
    companion object {
        @JvmStatic
        fun e(): Array<out h_2?> = arrayOfNulls(0)
    }
}
