// Stand-in for kotlinx.coroutines SafeCollector: forwards emissions in the collecting context
// until released.
package flowinternal

import flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class SafeCollector(private val collector: FlowCollector, val collectContext: CoroutineContext) : FlowCollector {
    var released = false
        private set

    override suspend fun emit(value: Any?) {
        // Unlike kotlinx.coroutines, there is no check that emission stays in collectContext.
        check(!released) { "Flow collector was released" }
        collector.emit(value)
    }

    fun releaseIntercepted() { released = true }
}
