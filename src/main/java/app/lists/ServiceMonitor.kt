/*
 * Polls on the main looper: start posts run at once, run reports a newly resumed package and posts
 * itself again, and stop removes any pending post. lastEventTime carries over between polls, so
 * each event is reported only once.
 */
package app.lists

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.os.Handler
import android.os.Looper
import app.compat.CallbackFunction
import com.jalleria.videophoto.ui.applock.RestarterService

/**
 * Watches which app is in front: every [intervalMs] it reads the latest app brought to the front
 * from the usage events and hands its package to the lock check (CallbackFunction kind 1).
 */
class ServiceMonitor(private val service: RestarterService, private val intervalMs: Long = 500L) : Runnable {
    private val handler = Handler(Looper.getMainLooper())
    var isActive = false
        private set
    private var lastEventTime = 0L

    fun start() {
        // A second start while active is ignored, so at most one loop runs.
        if (isActive) return
        isActive = true
        handler.post(this)
    }

    fun stop() {
        isActive = false
        handler.removeCallbacks(this)
    }

    override fun run() {
        if (!isActive) return
        foregroundPackage()?.let { CallbackFunction(service, 1).invoke(it) }
        // isActive is checked again because the callback may call stop, and posting again would
        // then restart the loop.
        if (isActive) handler.postDelayed(this, intervalMs)
    }

    /** The package of the latest app that came to the front since the last check, or null when none did. */
    fun foregroundPackage(): String? {
        val now = System.currentTimeMillis()
        // The window starts just after the last reported event but reaches back at most a minute;
        // before any event it starts at now minus 60000 ms.
        val events = service.usageStats.queryEvents(maxOf(lastEventTime + 1, now - 60_000L), now) ?: return null
        val event = UsageEvents.Event()
        var pkg: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                pkg = event.packageName
                lastEventTime = event.timeStamp
            }
        }
        return pkg
    }
}
