// Stand-in for kotlinx.coroutines Flow and FlowCollector as R8 renamed them.
package flow

interface FlowCollector {
    suspend fun emit(value: Any?)
}

interface Flow {
    suspend fun collectWithContext(it: FlowCollector)
}
