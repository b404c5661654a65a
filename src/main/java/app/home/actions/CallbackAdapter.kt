package app.home.actions

import app.model.ResultSource
import app.util.ConsumerCallback
import app.util.ValueMapper

class CallbackAdapter(val kind: Int, val function: (Any?) -> Any?): ValueMapper, ConsumerCallback {

    override fun accept(item: Any?) {
        function.invoke(item)
    }

    /**
     * The wrapped function must return a ResultSource, or this cast throws.
     */
    override fun apply(data: Any?): Any? {
        return function.invoke(data) as ResultSource
    }
}
