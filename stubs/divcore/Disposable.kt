// Stand-ins for DivKit core: a closeable subscription (NULL is the empty one) and the load callback.
package divcore

fun interface Disposable : AutoCloseable {
    override fun close()

    companion object {
        @JvmField val NULL = Disposable { }
    }
}

fun interface DivLoadCallback {
    fun finish()
}
