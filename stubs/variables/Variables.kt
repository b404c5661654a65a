// Stand-ins for DivKit's VariableController and its local variables.
package variables

import callbacks.NamesCallback
import tasks.Subscription
import values.StoredVariable
import watchers.VariableWatcher

interface VariableController {
    fun resolveNames(names: List<*>, callback: NamesCallback): Subscription

    fun resolveVariable(name: String): StoredVariable?

    fun addListener(listener: VariableWatcher)

    fun readVariable(name: String): Any?
}

/** Variables declared locally, and a hook told of every name looked up. */
class LocalVariables(@JvmField val onRequest: (String) -> Unit) {
    @JvmField
    val variables = HashMap<String, StoredVariable>()
}
