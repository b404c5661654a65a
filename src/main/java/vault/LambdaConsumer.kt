/*
 * Adapts a Callback to an RxJava Consumer so it can be handed to subscribe. Every kind, 0 to 4 or
 * any other, passes the value to the callback unchanged.
 */
package vault

import app.function.Callback
import io.reactivex.rxjava3.functions.Consumer as ConsumerCallback

internal class LambdaConsumer(
    private val kind: Int,
    private val callback: Callback
) : ConsumerCallback<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
