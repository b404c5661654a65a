// Stand-in for DivKit's state holder (the pager stand-ins only pass it along).
package div.binding

class StateHolder
