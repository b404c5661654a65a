/*
 * Holds the indices of the drawn cells; clearPattern empties them and invalidates, so the view
 * redraws without the old pattern.
 */
package com.jalleria.videophoto.widget.pattern

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Pattern input of the lock screen: the cells drawn so far, cleared after a wrong pattern. */
class PatternLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val pattern = ArrayList<Int>()

    fun clearPattern() {
        pattern.clear()
        invalidate()
    }
}
