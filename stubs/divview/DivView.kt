// Stand-in for DivKit's Div2View: the host of a bound div layout, with the DivContext its views
// are created in and the visitor that releases the views taken out of it.
package divview

import div.core.DivContext
import div.release.ReleaseViewVisitor

open class DivView(val context: DivContext) {
    val releaseViewVisitor = ReleaseViewVisitor()
}
