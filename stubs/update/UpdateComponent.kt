// Stand-in for Play Core's app-update injection component: hands out one update manager per app.
package update

import android.content.Context
import com.google.android.play.core.appupdate.e_2
import provider.InstanceProvider

class ContextModule(val context: Context, val kind: Int)

class UpdateComponent(module: ContextModule) {
    private val manager by lazy { e_2(module.context) }
    val managerProvider = InstanceProvider { manager }
}
