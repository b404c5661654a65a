// Stand-in for a coroutine Continuation as the inlined flow code passes it along: the context
// the collection runs in.
package continuations

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class ContinuationHandle(val context: CoroutineContext = EmptyCoroutineContext)
