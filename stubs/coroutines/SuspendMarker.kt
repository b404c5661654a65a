// Stand-in for the coroutine intrinsics: the marker a suspended call returns.
package coroutines

object SuspendMarker {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
