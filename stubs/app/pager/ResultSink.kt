// Stand-in for a library result mapper (apply) and the priority limits it reads.
package app.pager

interface ResultSink {
    fun apply(o: Any?): Any?
}

object Limits {
    @JvmField
    var limit = Int.MAX_VALUE
}
