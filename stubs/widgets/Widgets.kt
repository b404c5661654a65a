// Stand-ins for DivKit's views: image holder, clipping container, input, linear and wrap layouts,
// scalable image, tabs (with their adapter's pager) and a bound view.
package widgets

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.widget.PagerView
import views.TaggableView

open class BoundView(context: Context) : FrameLayout(context)

class ImageHolderView(context: Context) : ImageView(context), TaggableView

interface ClippingView {
    fun setNeedClipping(needClipping: Boolean)
}

class InputView(context: Context) : EditText(context)

class LinearLayoutView(context: Context) : LinearLayout(context)

class WrapLayoutView(context: Context) : FrameLayout(context) {
    var wrapDirection = 0
        private set

    fun setWrapDirection(direction: Int) { wrapDirection = direction; requestLayout() }
}

class ScalableImageView(context: Context) : ImageView(context) {
    fun setImageScale(scaleType: ScaleType) { this.scaleType = scaleType }
}

class TabsView(context: Context) : FrameLayout(context) {
    class PagerHolder(@JvmField val pager: PagerView)
    class TabsAdapter(@JvmField val pagerHolder: PagerHolder?)

    var divTabsAdapter: TabsAdapter? = null
}
