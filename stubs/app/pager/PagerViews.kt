// Stand-ins for two pager-strip views animated by AnimationUpdateListener: the tab strip that scrolls
// to the selected tab, and the indicator that fades out (fadeProgress 1 = shown, 0 = gone).
package app.pager

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView

class TabStripView(context: Context) : HorizontalScrollView(context)

class FadingIndicatorView(context: Context) : View(context) {
    var fadeProgress = 1f
}
