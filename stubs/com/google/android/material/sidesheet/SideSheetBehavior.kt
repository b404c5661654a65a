// Stand-in for Material's SideSheetBehavior (material 1.8+, not in the served 1.6.0): h is the state
// (2 = settling), i the drag helper, x() sets the state.
package com.google.android.material.sidesheet

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import drag.DragHelper

class SideSheetBehavior<V : View> : CoordinatorLayout.Behavior<V>() {
    @JvmField var h = 5
    @JvmField var i: DragHelper? = null

    fun x(state: Int) {
        h = state
    }
}
