/*
 * Routes a click to one of a PermissionGuideSheet's callbacks by kind: 0 primary, 1 secondary,
 * otherwise tertiary.
 */
package app.lists

import android.view.View

class ClickDispatcher(private val sheet: PermissionGuideSheet, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        when (kind) {
            0 -> sheet.onPrimaryClick.invoke()
            1 -> sheet.onSecondaryClick.invoke()
            else -> sheet.onTertiaryClick.invoke()
        }
        return Unit
    }
}
