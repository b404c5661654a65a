// Stand-in for a kotlinx.coroutines flow collector wrapper that forwards to the downstream.
package collectors

import flow.FlowCollector

class CollectorWrapper(private val downstream: FlowCollector, private val kind: Int) : FlowCollector {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
