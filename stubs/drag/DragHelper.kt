// Stand-in for ViewDragHelper as Material's side sheet calls it: true while settling goes on.
package drag

fun interface DragHelper {
    fun continueSettling(): Boolean
}
