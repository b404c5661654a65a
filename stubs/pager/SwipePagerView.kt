// Stand-in for DivKit's swipe-controlled pager (the app's PagerView).
package pager

import android.content.Context
import app.widget.PagerView

class SwipePagerView(context: Context) : PagerView(context)
