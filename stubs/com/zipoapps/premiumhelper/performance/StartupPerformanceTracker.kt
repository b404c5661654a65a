// Stand-in for PremiumHelper's start-up timing record (com.zipoapps premiumhelper, not served).
package com.zipoapps.premiumhelper.performance

class StartupPerformanceTracker {
    /** Timestamps of one measured start: when PremiumHelper started, and the screen measured after it. */
    class StartupData {
        var phStartTimestamp: Long = 0L
        /** Nonzero once the app start has been measured (the time PremiumHelper finished starting). */
        var hasStarted: Long = 0L
        var baseTime: Long = 0L
        var fromStartup: Boolean = false
        var name: String? = null
        /** Milliseconds from [baseTime] to the end of the measured screen's loading; -1 until finished. */
        var duration: Long = -1L
    }
}
