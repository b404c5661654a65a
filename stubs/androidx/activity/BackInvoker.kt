// Stand-in for androidx.activity internals: ComponentActivity's back-invoker hook (p_2) and the
// OnBackPressedDispatcher (L_2) it would hand the window's back dispatcher to once the activity is
// created; there is no window back dispatcher here, so the hook does nothing.
package androidx.activity

class L_2

class p_2 {
    companion object {
        @JvmStatic
        fun `access$addObserverForBackInvoker`(component: p_2, dispatcher: L_2) {
        }
    }
}
