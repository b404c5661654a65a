// Stand-in for androidx.activity internals: ComponentActivity's back-invoker hook (p_2) and the
// OnBackPressedDispatcher it hands the window's back dispatcher to once the activity is created (L_2).
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class L_2 {
    @JvmField
    var invokerAttached = false
}

class p_2(@JvmField val lifecycle: Lifecycle) {
    companion object {
        @JvmStatic
        fun `access$addObserverForBackInvoker`(component: p_2, dispatcher: L_2) {
            component.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) dispatcher.invokerAttached = true
            })
        }
    }
}
