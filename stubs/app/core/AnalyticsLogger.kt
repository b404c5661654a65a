// Stand-in for the analytics service the app reports events to (not rebuilt): its events go to the
// app's analytics stand-in (PremiumHelper's, app.premium.Analytics), which keeps and logs them.
package app.core

object AnalyticsLogger {
    fun logEvent(name: String) = com.bumptech.glide.manager.d_2.j().analytics.trackEvent(name, emptyArray())
}
