// Stand-in for kotlinx.coroutines' Flow and FlowCollector as the inlined map operator uses them:
// a flow hands its values to a collector; the transforming collector maps each value first.
package flow

import continuations.ContinuationHandle
import functions.Func2

interface DataCollector {
    fun emit(value: Any?, continuation: ContinuationHandle): Any?
}

interface DataFlow {
    fun collect(collector: DataCollector, continuation: ContinuationHandle): Any?

    /** The latest value of the flow (null before the first one). */
    fun current(): Any?
}

class TransformingCollector(
    private val downstream: DataCollector,
    private val transform: Func2<Any?, Any?, Any?>
) : DataCollector {
    override fun emit(value: Any?, continuation: ContinuationHandle): Any? =
        downstream.emit(transform(value, continuation), continuation)
}
