// Stand-in for Material's bottom-sheet window-insets listener (kind 22): the sheet keeps the
// system-bar insets as padding when it draws edge to edge.
package app.core

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class DeferredRunnable(private val owner: Any, private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, v.paddingTop, bars.right, v.paddingBottom)
        return insets
    }
}
