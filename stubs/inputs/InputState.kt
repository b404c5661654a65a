// Stand-in for DivKit's input mask state: the text to show and the cursor position.
package inputs

class InputState(private val text: String, @JvmField val selection: Int) {
    fun displayText() = text
}
