// Stand-in for DivKit's BindingContext: the div view being bound.
package div

import host.HostView

class BindingContext(@JvmField val divView: HostView)
