// Stand-in for a library's posted pending action.
package loader

fun interface PendingAction {
    fun perform()
}
