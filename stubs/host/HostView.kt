// Stand-in for DivKit's Div2View as the code uses it: its data tag, variables and reported errors.
package host

class HostView(private val dataTag: Any?) {
    val view: HostView get() = this
    val variables = HashMap<String, String>()
    val errors = ArrayList<Throwable>()

    fun getDataTag(): Any? = dataTag
    fun setVariable(name: String, value: String) { variables[name] = value }
}
