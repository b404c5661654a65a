// Stand-in for DivKit's DivActionBinder (binds a div's actions to its view; the pager stand-ins
// only pass it along).
package div.binding

class ActionBinder
