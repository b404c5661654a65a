// Stand-in for a library observer told about failures.
package app.observe

interface Observer {
    fun logFailure(e: Exception)
    fun logError(e1: Exception?)
}
