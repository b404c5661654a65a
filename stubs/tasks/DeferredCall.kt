// Stand-in for a Firebase component's deferred call: execute() runs the body and returns its value.
package tasks

class DeferredCall(@JvmField val body: () -> Any?) {
    companion object {
        @JvmStatic
        fun execute(call: DeferredCall): Any? = call.body()
    }
}
