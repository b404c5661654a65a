// Stand-in for PremiumHelper's start-up performance tracker (com.zipoapps premiumhelper, not served),
// written from app/dialog/PremiumConfigurator.kt (app.performance name) and
// app/onboarding/LoadPricesCoroutine.kt (app.startup name): one tracker with one timing record.
package app.startup

import com.zipoapps.premiumhelper.performance.StartupPerformanceTracker.StartupData

class StartupTracker {
    /** The record being measured; null once it is finished. */
    var record: StartupData? = StartupData()

    /** The same record, as the configuration reads it. */
    val startupData: Any?
        get() = record

    /** Ends the measurement: the record's duration is set and no later timing is recorded. */
    fun finish() {
        record?.let { it.duration = System.currentTimeMillis() - it.baseTime }
        record = null
    }

    companion object {
        @JvmStatic
        var instance: StartupTracker? = null

        @JvmStatic
        @Synchronized
        fun getOrCreate(): StartupTracker = instance ?: StartupTracker().also { instance = it }
    }
}
