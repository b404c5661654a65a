// Stand-in for DivKit's view-tree release helper: visits a view and all its descendants.
package div.release

import android.view.View
import android.view.ViewGroup

object ViewTreeRelease {
    fun release(visitor: ReleaseViewVisitor, view: View) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                release(visitor, view.getChildAt(i))
            }
        }
        visitor.visit(view)
    }
}
