/*
 * Wraps an app function so it can serve as an RxJava Function.
 */
package presenter

import io.reactivex.rxjava3.functions.Function

/** An app function used as an Rx mapping step. */
class FunctionAdapter(private val kind: Int, private val function: (Any?) -> Any?) : Function<Any, Any> {
    /**
     * A null result throws here, because RxJava does not allow null values.
     */
    override fun apply(value: Any): Any = function(value)!!
}
