// Stand-ins for AppCompat's MenuBuilder and its Callback.
package menu

open class MenuModel

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel, item: android.view.MenuItem): Boolean
}
