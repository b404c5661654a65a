// Stand-ins for androidx.activity's ReportFullyDrawnExecutor and FullyDrawnReporter (activity 1.7+,
// not in the served 1.2.4): the executor runs the runnable set in its slot; the reporter reports once
// every reporter is done.
package androidx.activity

class FullyDrawnExecutor {
    @JvmField var currentRunnable: Runnable? = null
}

class DrawnReporter(private val onReport: () -> Unit) {
    @JvmField var reporterCount = 0
    @JvmField var reportPosted = false
    @JvmField var reportedFullyDrawn = false

    companion object {
        @JvmStatic
        fun runReport(reporter: DrawnReporter) {
            // Unlike androidx, no lock is held here and no on-report callbacks run once the report
            // is made.
            reporter.reportPosted = false
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.onReport()
                reporter.reportedFullyDrawn = true
            }
        }
    }
}
