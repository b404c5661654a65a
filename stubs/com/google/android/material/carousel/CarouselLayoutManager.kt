// Stand-in for Material's CarouselLayoutManager (material 1.9+, not in the served 1.6.0): refreshing
// the keyline state asks the carousel for a new layout; no carousel is laid out here, so it does nothing.
package com.google.android.material.carousel

class CarouselLayoutManager {
    fun refreshKeylineState() {
    }
}
