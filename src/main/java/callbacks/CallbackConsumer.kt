package callbacks

import io.reactivex.rxjava3.functions.Consumer

/** An Rx consumer that hands each value (or error) to the app's callback [target]. */
class CallbackConsumer(private val kind: Int, private val target: (Any?) -> Any?) : Consumer<Any> {
    override fun accept(t: Any) {
        target(t)
    }
}
