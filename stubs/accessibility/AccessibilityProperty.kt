// Stand-in for androidx.core's ViewCompat.AccessibilityViewProperty: from its API level the view's
// own property (here the state description), below it a view tag under the property's id.
package accessibility

import android.os.Build
import android.view.View

class AccessibilityProperty(private val tagKey: Int, private val type: Class<*>, private val contentChangeType: Int, private val minSdk: Int, private val kind: Int) {
    fun setValue(view: View, value: Any?) {
        // Unlike androidx, storing the value as a tag sends no accessibility content-change event
        // here.
        if (Build.VERSION.SDK_INT >= minSdk) view.stateDescription = value as CharSequence? else view.setTag(tagKey, value)
    }
}

/** The registered accessibility properties. */
object ViewPropertyRegistry {
    val entries = ArrayList<AccessibilityProperty>()
}
