package app.lists

import android.app.usage.UsageStatsManager
import android.content.Context
import android.view.WindowManager
import com.jalleria.videophoto.ui.applock.RestarterService

/**
 * Factory creating [RestarterService] helper instances.
 */
class ServiceFactory(
    private val service: RestarterService,
    private val kind: Int          // 0 = usage stats, 1 = window manager, 2 = receiver holder, 3 = monitor, else = clears the running flag
) : ValueProvider<Any?> {
    override operator fun invoke(): Any? {
        // Kinds 2 and 3 build a new object on each call. Any other kind clears isRunning and
        // returns Unit.
        return when (kind) {
            0 -> service.getSystemService (Context.USAGE_STATS_SERVICE) as UsageStatsManager
            1 -> service.getSystemService (Context.WINDOW_SERVICE) as WindowManager
            2-> ReceiverHolder(service)
            3 -> ServiceMonitor(service)
          else -> {
              service.isRunning = false
              Unit
          }
        }
    }
}
