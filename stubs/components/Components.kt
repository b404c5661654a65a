// Stand-ins for DivKit's URL action handler (with its lazily made image-loader provider) and the
// adapter that keeps the visible items of a collection in index order.
package components

import inject.LazyProvider

class UrlActionHandler(@JvmField val loaderProvider: LazyProvider<*>)

open class VisibilityAdapter {
    val visibilityByKey = HashMap<Any?, Boolean>()
    val visibleItems = ArrayList<Any?>()
    val changes = ArrayList<String>()

    open fun notifyInserted(index: Int) { changes += "+$index" }
    open fun notifyRemoved(index: Int) { changes += "-$index" }
}
