// Stand-ins for Firebase Messaging's ServiceStarter (queue of intents to deliver, cached service class
// name, wake-lock permission check) and WakefulBroadcastReceiver.startWakefulService.
package messaging

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.ArrayDeque

class ServiceStarter {
    @JvmField val pendingIntents = ArrayDeque<Intent>()
    @JvmField var serviceClassName: String? = null

    fun hasWakeLockPermission(context: Context): Boolean =
        context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED

    companion object {
        private val instance = ServiceStarter()

        @JvmStatic
        fun getInstance(): ServiceStarter = instance
    }
}

object WakefulStarter {
    /**
     * Only starts the service, unlike WakefulBroadcastReceiver, which also holds a wake lock for
     * it.
     */
    @JvmStatic
    fun startWakefulService(context: Context, intent: Intent): ComponentName? = context.startService(intent)
}
