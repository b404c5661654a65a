/*
 * Adapts a Kotlin function to an Rx Consumer. Because of the unchecked cast, a function expecting
 * another type fails only when it is called.
 */
package callbacks

import io.reactivex.rxjava3.functions.Consumer

/** A Single's value or error handed to a screen action; kind names the call site. */
class CallbackConsumer(private val kind: Int, private val action: Function1<*, Any?>) : Consumer<Any> {
    override fun accept(value: Any) {
        @Suppress("UNCHECKED_CAST")
        (action as (Any?) -> Any?)(value)
    }
}

// The same consumer under the name MultiHandler's call sites use.
typealias IndexedCallback = CallbackConsumer
