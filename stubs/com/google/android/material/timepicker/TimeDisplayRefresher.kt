// Stand-in for a Material time-picker internal whose m() refreshes the shown time (nothing is shown here).
package com.google.android.material.timepicker

class TimeDisplayRefresher {
    fun m() {
    }
}
