// Stand-in for Guava's FutureCallback as CameraX uses it.
package futures

interface FutureCallback {
    fun onSuccess(result: Any?)
    fun onFailure(e: Throwable)
}
