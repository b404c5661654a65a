// Stand-in for a library's custom layout.
package widget

import android.content.Context
import android.widget.FrameLayout

class CustomLayout(context: Context) : FrameLayout(context)
