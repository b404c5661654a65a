// Stand-in for Guava's FutureCallback as the merged holder implements it.
package futures

interface ResultCallback {
    fun onSuccess(o: Any?)
    fun onFailure(e: Throwable)
}
