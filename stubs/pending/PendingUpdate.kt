// Stand-in for a library's posted pending update.
package pending

fun interface PendingUpdate {
    fun update()
}
