// Stand-in for Guava's FutureCallback as CameraX uses it.
package futures

interface FutureListener<T> {
    fun onSuccess(result: T)

    fun onFailure(t: Throwable)
}
