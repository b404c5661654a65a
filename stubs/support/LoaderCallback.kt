// Stand-in for DivKit's ReleaseViewVisitor call: releases one child view.
package support

import android.view.View

fun interface ReleaseVisitor {
    fun release(view: View)
}

object LoaderCallback {
    @JvmStatic
    fun releaseView(visitor: Any, child: View) = (visitor as ReleaseVisitor).release(child)
}
