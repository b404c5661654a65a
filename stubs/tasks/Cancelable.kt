// Stand-in for a cancellable pending task (CameraX's ListenableFuture cancel).
package tasks

fun interface Cancelable {
    fun cancel()
}
