// Stand-ins for two tiny library helpers the merged holder calls: a keep marker for a value it
// only reads (Refs.keep), and a result box a completer is set with (ResultHolder).
package helpers

object Refs {
    /** Reads a value only so that it is kept; returns it. */
    fun keep(value: Any?): Any? = value
}

class ResultHolder(val value: Any?)
