// Stand-in for DivKit's focus helper: turns off the default focus highlight (API 26+).
package div.compat

import android.view.View

object FocusCompat {
    fun configure(view: View) {
        view.defaultFocusHighlightEnabled = false
    }
}
