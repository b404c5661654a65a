// Stand-in for ExoPlayer's AnalyticsListener.EventTime.
package analytics

class EventTime(@JvmField val realtimeMs: Long)
