// Stand-in for DivKit's BindingContext: the div view being bound and the resolver for its
// expressions.
package div.binding

import divview.DivView
import expressions.ExpressionResolver

class BindingContext(val divView: DivView, val expressionResolver: ExpressionResolver) {
    fun withResolver(resolver: ExpressionResolver): BindingContext =
        if (resolver === expressionResolver) this else BindingContext(divView, resolver)
}
