// Stand-in for Material's ClearTextEndIconDelegate internal (material 1.6.0 keeps it package-private):
// t() shows or hides the clear-text end icon; there is no icon here, so it does nothing.
package com.google.android.material.textfield

class ClearTextEndIconSwitch {
    fun t(visible: Boolean) {
    }
}
