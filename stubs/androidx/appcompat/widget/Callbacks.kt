// Stand-ins for callback interfaces in AppCompat's widget package: a page-change listener
// (j0), the toolbar's menu-prepare callback (q1_2) and a marker (Z_2).
package androidx.appcompat.widget

interface j0 {
    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}

interface q1_2 {
    fun onPrepareMenu(menu: menu.MenuModel)
}

interface Z_2
