// Stand-in for a DivKit view group whose children are released before they are removed.
package divview

import android.content.Context
import android.widget.FrameLayout

class ReleasableViewGroup(context: Context, @JvmField val releaseViewVisitor: Any) : FrameLayout(context)
