/*
 * Wraps one function as an RxJava Consumer and Function; as a Function its result is cast to
 * SingleSource, so returning anything else throws.
 */
package app.home.actions

import io.reactivex.rxjava3.core.SingleSource as ResultSource
import io.reactivex.rxjava3.functions.Consumer as ConsumerCallback
import io.reactivex.rxjava3.functions.Function as ValueMapper

class CallbackAdapter(val kind: Int, val function: (Any?) -> Any?): ValueMapper<Any, Any>, ConsumerCallback<Any> {

    override fun accept(item: Any) {
        function.invoke(item)
    }

    override fun apply(data: Any): Any {
        return function.invoke(data) as ResultSource<*>
    }
}
