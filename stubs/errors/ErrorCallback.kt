// Stand-in for DivKit's storage error callback.
package errors

fun interface ErrorCallback {
    fun onError(error: storage.StorageError)
}
