// Stand-in for the parts of androidx.concurrent's AbstractResolvableFuture that its atomic helper
// works on (not public in the library): the future (i_2), a listener entry (d_2), a waiter (h).
package w4

open class i_2

class d_2

class h
