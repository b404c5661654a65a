// Stand-in for DivKit's ExpressionSubscriber: holds the subscriptions of a bound view.
package expressions

import div.core.Disposable

open class ExpressionSubscriber {
    @JvmField val subscriptions: MutableList<Disposable> = ArrayList()
}
