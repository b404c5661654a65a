// DivKit's ExpressionResolver and its expressions (a constant or a named variable), as the
// expressions package has them.
package divexpr

typealias ValueResolver = expressions.ExpressionResolver

typealias Expr = expressions.ValueExpression
