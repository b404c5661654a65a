// Stand-in for the text font weights of DivKit's layout model (mapped by AppHelper.mapFontWeight).
package style

enum class TextFontWeight { LIGHT, REGULAR, MEDIUM, BOLD }
