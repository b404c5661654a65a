// Stand-in for AppCompat's ActionMode and ActionMode.Callback as the merged holder wraps them
// (ActionModeCallbackWrapperV9): the wrapper forwards each step to the wrapped callback.
package actionmode

import android.view.Menu
import android.view.MenuItem
import menus.MenuModel

/** An action mode in progress; it is finished when its callback is destroyed. */
open class Mode {
    var finished: Boolean = false
}

interface ModeCallback {
    fun onCreate(mode: Mode, menu: MenuModel): Boolean
    fun onPrepare(mode: Mode, menu: Menu): Boolean
    fun onItemClicked(mode: Mode, item: MenuItem): Boolean
    fun onDestroy(mode: Mode)
}
