// Stand-in for Material's DropdownMenuEndIconDelegate internal: keeps the end icon's checked state and
// the remembered popup state in step with the dropdown.
package com.google.android.material.textfield

import android.widget.AutoCompleteTextView

class DropdownEndIconState(@JvmField val h: AutoCompleteTextView) : AnimatedEndIcon() {
    @JvmField var m = false
    @JvmField var iconChecked = false

    fun t(checked: Boolean) {
        iconChecked = checked
    }
}
