// Stand-in for kotlinx.coroutines Flow and FlowCollector.
package flow

interface FlowCollector {
    suspend fun emit(value: Any?)
}

interface Flow {
    suspend fun collectWithContext(it: FlowCollector)
}
