// Stand-in for androidx.core's AppOpsManagerCompat helper as the permission guide calls it: the
// usage-access op (GET_USAGE_STATS) checked for a uid and package, without throwing.
package appops

import android.app.AppOpsManager

object AppOpsCompat {
    @JvmStatic
    fun checkOp(manager: AppOpsManager, uid: Int, packageName: String): Int =
        manager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName)
}
