// Stand-ins for DivKit's DivSeparator.DelimiterStyle and its orientation.
package divmodel

enum class Orientation { HORIZONTAL, VERTICAL }

class DividerStyle(@JvmField val color: divexpr.Expr, @JvmField val orientation: divexpr.Expr)
