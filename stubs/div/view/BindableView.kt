// Stand-in for DivKit's DivHolderView: a view that remembers the binding context it was bound in.
package div.view

import div.binding.BindingContext

interface BindableView {
    var bindingContext: BindingContext?
}
