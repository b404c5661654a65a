// Stand-in for Material's CarouselLayoutManager (material 1.9+, not in the served 1.6.0): refreshing
// the keyline state asks the carousel for a new layout.
package com.google.android.material.carousel

class CarouselLayoutManager {
    @JvmField var keylineRefreshes = 0

    fun refreshKeylineState() {
        keylineRefreshes++
    }
}
