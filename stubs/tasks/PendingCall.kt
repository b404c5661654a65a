// Stand-in for an OkHttp call holding a pooled connection until released.
package tasks

class PendingCall {
    var released = false
        private set

    fun release() { released = true }
}
