// Stand-in for DivKit's DivActionBinder as the click listeners call it (f = handle the actions of a
// trigger): each action is handed to the handler, with the view and the trigger's name.
package androidx.appcompat.widget

import android.view.View
import app.div.DivContext

class s_2(private val handler: (DivContext, View, Any?, String) -> Unit) {
    fun f(context: DivContext, target: View, actions: List<*>, trigger: String) {
        for (action in actions) handler(context, target, action, trigger)
    }
}
