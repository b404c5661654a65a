// Stand-ins for Material's insets listener and androidx.core's WindowInsetsCompat (its impl gives
// the insets of a type mask).
package insets

import android.view.View
import androidx.core.graphics.Insets

interface InsetsListener {
    fun applyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper
}

class WindowInsetsWrapper(private val byType: Map<Int, Insets>) {
    @JvmField
    val impl = Impl()

    fun systemWindowInsetBottom(): Int = impl.getInsets(7).bottom

    inner class Impl {
        /** The union of the insets of every type in the mask. */
        fun getInsets(typeMask: Int): Insets =
            byType.filterKeys { it and typeMask != 0 }.values.fold(Insets.NONE) { a, b -> Insets.max(a, b) }
    }
}
