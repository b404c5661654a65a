// Stand-in for DivKit's radial-gradient centre and radius values (AppHelper.createRadialGradient).
package gradient

sealed class Center
class FixedCenter(val value: Float) : Center()
class RelativeCenter(val value: Float) : Center()

enum class RadiusType { NEAREST_CORNER, FARTHEST_CORNER, NEAREST_SIDE, FARTHEST_SIDE }

sealed class Radius {
    companion object {
        /** Fills each "%s" with the next argument; arguments left over are appended in brackets. */
        @JvmStatic
        fun formatTemplate(template: String, vararg args: Any?): String {
            val out = StringBuilder()
            var start = 0
            var i = 0
            while (i < args.size) {
                val at = template.indexOf("%s", start)
                if (at == -1) break
                out.append(template, start, at).append(args[i++])
                start = at + 2
            }
            out.append(template, start, template.length)
            if (i < args.size) out.append(args.drop(i).joinToString(", ", " [", "]"))
            return out.toString()
        }
    }
}
class FixedRadius(val value: Float) : Radius()
class RelativeRadius(val type: RadiusType) : Radius()
