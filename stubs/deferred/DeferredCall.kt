// Stand-in for a library's deferred call: the argument is run when the call is dispatched.
package deferred

class DeferredCall(@JvmField val argument: Runnable)

object DeferredCalls {
    @JvmStatic
    fun dispatch(argument: Runnable) = argument.run()
}
