// Stand-in for DivKit's DivStatePath: the path of state ids from the root div to a div.
package div.state

data class StatePath(val ids: List<String>)
