// Stand-in for AppCompat's MenuBuilder as an action mode receives it: the titles of its items.
package menus

open class MenuModel {
    val titles = mutableListOf<CharSequence>()

    fun add(title: CharSequence) = titles.add(title)
}
