// Stand-in for a Material time-picker internal whose m() refreshes the shown time.
package com.google.android.material.timepicker

class e_2 {
    @JvmField var refreshes = 0

    fun m() {
        refreshes++
    }
}
