// Stand-in for DivKit's DivViewCreator: makes an empty view for a div (a frame that can be bound).
package div.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import div.binding.BindingContext
import div.model.Div
import expressions.ExpressionResolver

class DivViewCreator(private val context: Context) {
    /**
     * Ignores both arguments, while DivKit's creator builds a view suited to the div's type.
     */
    fun create(div: Div, resolver: ExpressionResolver): View = DivFrameView(context)
}

class DivFrameView(context: Context) : FrameLayout(context), BindableView {
    override var bindingContext: BindingContext? = null
    var div: Div? = null
}
