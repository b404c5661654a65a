// Stand-ins for DivKit's BindingContext (the div view a binding belongs to) and that view's input
// focus tracker, which remembers the view that was last given focus by an action.
package app.div

import android.view.View

class InputFocusTracker {
    var focusedView: View? = null
}

class BoundDivView(@JvmField val inputFocusTracker: InputFocusTracker = InputFocusTracker())

class DivContext(@JvmField val divView: BoundDivView)
