// Stand-in for DivKit's array variable: a stored variable holding a JSONArray.
package variables

import org.json.JSONArray
import values.StoredVariable

class ArrayVariable(name: String, value: JSONArray) : StoredVariable(name, value) {
    fun update(newValue: JSONArray) = set(newValue)
}
