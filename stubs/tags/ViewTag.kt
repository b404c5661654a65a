// Stand-in for DivKit's view state tag.
package tags

enum class ViewTag { INITIAL, BOUND, RELEASED }
