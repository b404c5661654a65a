/*
 * Builds a new value on every call, chosen by kind.
 */
package app.lists

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter

/**
 * Supplies fixed values by kind: 1 the candidate intents of the makers' auto-start settings
 * screens (the permission guide shows its auto-start row when one resolves), 8 the filter of the
 * close-system-dialogs broadcast (Home, Recents, Assist).
 */
class ActionFactory(private val kind: Int) : () -> Any? {
    /**
     * Every kind other than 1 falls to else and gets the close-system-dialogs filter, not only
     * kind 8.
     */
    override fun invoke(): Any? = when (kind) {
        // Each pair is a package and activity class of a device maker's settings app; the explicit
        // intents are built without checking that any of them exists, so each must resolve before
        // it is started.
        1 -> listOf(
            "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity",
            "com.letv.android.letvsafe" to "com.letv.android.letvsafe.AutobootManageActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.optimize.process.ProtectActivity",
            "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
            "com.oppo.safe" to "com.oppo.safe.permission.startup.StartupAppListActivity",
            "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity",
            "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
            "com.samsung.android.lool" to "com.samsung.android.sm.ui.battery.BatteryActivity",
            "com.asus.mobilemanager" to "com.asus.mobilemanager.entry.FunctionActivity",
        ).map { (pkg, cls) -> Intent().setComponent(ComponentName(pkg, cls)) }
        else -> IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    }
}
