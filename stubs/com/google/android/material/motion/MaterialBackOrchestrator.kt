// Stand-in for Material's back-gesture orchestrator of a bottom sheet, MaterialBackOrchestrator (newer
// Material, not in the served 1.6.0): the back handler, the callback it forwards to (the sheet's
// behavior) and the sheet view. This host has no predictive back, so the handler only records
// whether it is attached.
package com.google.android.material.motion

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MaterialBackOrchestrator(val callback: BottomSheetBehavior<*>, val view: View) {
    class BackHandler {
        var attached: View? = null

        fun attach(callback: Any?, view: View, priority: Boolean) {
            attached = view
        }

        fun detach(view: View) {
            if (attached === view) attached = null
        }
    }

    /**
     * A handler exists here on every API level, while Material creates no back callback below API
     * 33.
     */
    val handler: BackHandler? = BackHandler()
}
