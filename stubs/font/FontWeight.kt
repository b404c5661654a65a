// Stand-in for the font weights of the DivKit typography code merged into AppHelper.
package font

enum class FontWeight { LIGHT, REGULAR, MEDIUM, BOLD }
