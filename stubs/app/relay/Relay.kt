// Stand-in for a library relay: a Dispatcher hands a Payload to one of a Processor's entry points.
package app.relay

interface Payload

interface Processor {
    fun submit(payload: Payload)
    fun offer(payload: Payload)
    fun post(payload: Payload)
    fun push(payload: Payload)
    fun accept(payload: Payload)
}

interface Dispatcher {
    fun dispatch(processor: Processor, payload: Payload)
}
