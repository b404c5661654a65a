// Stand-in for DivKit core's div load callback.
package divcore

fun interface DivLoadCallback {
    fun finish()
}
