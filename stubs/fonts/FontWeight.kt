// Stand-in for DivKit's font weights.
package fonts

enum class FontWeight { LIGHT, REGULAR, MEDIUM, BOLD }
