// Stand-in for DivKit's DivActionBinder (binds a div's actions to its view; the pager stand-ins
// only pass it along), with the handler its URL actions go to.
package div.binding

class ActionBinder(@JvmField val urlHandler: Any? = null)
