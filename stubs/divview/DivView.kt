// Stand-in for DivKit's Div2View: the host of a bound div layout, with the DivContext its views
// are created in, the visitor that releases the views taken out of it, its data tag, the
// errors reported on it and the variables set on it.
package divview

import div.core.DivContext
import div.release.ReleaseViewVisitor

open class DivView(val context: DivContext) {
    val releaseViewVisitor = ReleaseViewVisitor()

    /** The tag of the div data shown, which events are recorded under. */
    @JvmField
    var dataTag: Any? = null

    fun getDataTag(): Any? = dataTag

    /** The view the errors of a binding are reported on: this one. */
    val view: DivView get() = this
    val errors = ArrayList<Throwable>()
    val variables = HashMap<String, String>()

    fun setVariable(name: String, value: String) { variables[name] = value }
}
