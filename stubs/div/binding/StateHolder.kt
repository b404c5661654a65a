// Stand-in for DivKit's state holder: remembers the selected state of each state path.
package div.binding

import div.state.StatePath

class StateHolder {
    val states = mutableMapOf<StatePath, String>()
}
