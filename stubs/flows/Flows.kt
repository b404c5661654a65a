// Stand-ins for kotlinx.coroutines' Flow and FlowCollector, and a collector that forwards each value
// to the downstream collector (kind names the caller; the target is the value's receiver).
package flows

fun interface StreamCollector {
    suspend fun emit(value: Any?)
}

interface ValueStream {
    suspend fun awaitCollect(collector: StreamCollector)
}

class ForwardingCollector(private val kind: Int, private val downstream: StreamCollector, private val target: Any?) : StreamCollector {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
