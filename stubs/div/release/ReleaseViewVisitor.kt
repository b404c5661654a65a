// Stand-in for DivKit's ReleaseViewVisitor: unbinds each view it visits and remembers it.
package div.release

import android.view.View
import div.view.BindableView

class ReleaseViewVisitor {
    val released = mutableListOf<View>()

    fun visit(view: View) {
        (view as? BindableView)?.bindingContext = null
        released += view
    }
}
