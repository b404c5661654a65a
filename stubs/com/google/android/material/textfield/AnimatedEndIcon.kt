// Stand-in for Material's EndIconDelegate internal: the end icon view it animates.
package com.google.android.material.textfield

import android.view.View

open class AnimatedEndIcon {
    lateinit var d: View
}
