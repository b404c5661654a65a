// Stand-in for a library's deferred action (execute) and the consumer that runs it (Callback).
package app.action

interface Action {
    fun execute()
}

interface Callback {
    fun accept(obj: Any?)
}
