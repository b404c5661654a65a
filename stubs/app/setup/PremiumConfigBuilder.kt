// Stand-in for PremiumHelper's configuration builder (com.zipoapps premiumhelper, not served), written
// from app/dialog/PremiumConfigurator.kt: it collects the activities, layouts and configuration map.
package app.setup

import android.app.Activity
import android.os.Bundle
import app.config.ConfigKeys
import app.rating.DialogConfig

class PremiumConfigBuilder {
    var introActivityClass: Class<out Activity>? = null
    var mainActivityClass: Class<out Activity>? = null
    var startLikeProLayouts: IntArray = IntArray(0)
    var relaunchPremiumLayouts: IntArray = IntArray(0)
    var relaunchOneTimeLayouts: IntArray = IntArray(0)
    var rateDialogConfig: DialogConfig? = null
    var isDebugMode: Boolean = false
    var useDefaultLayouts: Boolean = false
    var styleResId: Int = 0
    val debugData = Bundle()
    val configMap = HashMap<String, String>()

    /** Stores [value] under [key] as text (enums by name). */
    fun put(key: ConfigKeys, value: Any) {
        configMap[key.key] = if (value is Enum<*>) value.name else value.toString()
    }
}
