// Stand-in for the parts of androidx.concurrent's AbstractResolvableFuture that its atomic helper
// works on (not public in the library): the future, a listener entry (Listener), a waiter (Waiter).
package androidx.concurrent.futures

open class AbstractResolvableFuture {
    class Listener

    class Waiter
}
