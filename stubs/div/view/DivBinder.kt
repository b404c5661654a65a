// Stand-in for DivKit's DivBinder: binds a div to its view in a binding context.
package div.view

import android.view.View
import div.binding.BindingContext
import div.model.Div
import div.state.StatePath

class DivBinder {
    /**
     * Only records the context and the div, while DivKit's binder also applies the div's
     * properties.
     */
    fun bind(context: BindingContext, view: View, div: Div, path: StatePath) {
        (view as? BindableView)?.bindingContext = context
        (view as? DivFrameView)?.div = div
    }
}
