// Stand-ins for kotlinx.coroutines' Flow and FlowCollector (flow.FlowCollector), and a collector
// that forwards each value to the downstream collector (collectors.CollectorWrapper; kind names
// the caller, the target is the value's receiver).
package flows

import collectors.CollectorWrapper
import flow.FlowCollector

typealias StreamCollector = FlowCollector

interface ValueStream {
    suspend fun awaitCollect(collector: StreamCollector)
}

fun ForwardingCollector(kind: Int, downstream: StreamCollector, target: Any?): StreamCollector =
    CollectorWrapper(downstream, kind)
