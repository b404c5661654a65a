// Stand-in for DivKit's DivItemBuilderResult: a child div with the resolver to bind it with.
package div.builder

import div.model.Div
import expressions.ExpressionResolver

data class DivItem(val div: Div, val resolver: ExpressionResolver)
