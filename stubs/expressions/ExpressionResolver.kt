// Stand-in for DivKit's ExpressionResolver: what a div's expressions are evaluated with (the
// pager and extension stand-ins only pass it along).
package expressions

open class ExpressionResolver
