// Stand-ins for kotlinx.coroutines: the background dispatcher holder, launch with
// its default-argument mask, a completed Deferred's value.
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import status.StatusDeliveryTask
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object ContextHolders {
    @JvmField
    var background: CoroutineContext = Dispatchers.IO
}

object ScopeLauncher {
    @JvmStatic
    fun scopeOf(context: CoroutineContext) = CoroutineScope(context)

    /**
     * Here start and mask are ignored, so the block always starts at once, unlike
     * kotlinx.coroutines' launch, which honours a lazy start.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: StatusDeliveryTask, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block.run() }
}

class DeferredResult<T>(private val deferred: Deferred<T>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun completedValue(): T = deferred.getCompleted()
}
