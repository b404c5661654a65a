/*
 * Adapts a Callback to PopupMenu item clicks, passing along the clicked MenuItem and always
 * reporting the click as handled.
 */
package app.compat

import android.view.MenuItem
import android.widget.PopupMenu
import app.functions.Callback

class PopupMenuClickListener(
    @JvmField val listener: Callback
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        listener.invoke(item)
        return true
    }
}
