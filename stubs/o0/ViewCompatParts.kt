// Stand-ins for two obfuscated androidx.core ViewCompat helpers: J_2.u sets a window-insets
// listener, V_2.p sets an accessibility delegate.
package o0

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

object J_2 {
    @JvmStatic
    fun u(view: View, listener: OnApplyWindowInsetsListener?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}

object V_2 {
    @JvmStatic
    fun p(view: View, delegate: AccessibilityDelegateCompat?) = ViewCompat.setAccessibilityDelegate(view, delegate)
}
