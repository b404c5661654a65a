// Stand-in for DivKit's error collector: errors are kept on the div view they happened in.
package reporting

import divview.DivView

object ErrorReporter {
    @JvmStatic
    fun report(view: DivView, error: Throwable) { view.errors += error }
}
