// Stand-in for Material's ClearTextEndIconDelegate internal (material 1.6.0 keeps it package-private):
// shows or hides the clear-text end icon.
package com.google.android.material.textfield

class c_2 {
    @JvmField var iconVisible = false

    fun t(visible: Boolean) {
        iconVisible = visible
    }
}
