// Stand-ins for ExoPlayer's DashMediaSource time-offset callback and its source.
package dash

interface TimeOffsetSource {
    fun onTimeOffsetError(retry: Boolean)
}

class TimeOffsetCallback(@JvmField val source: TimeOffsetSource, private val resolved: () -> Unit) {
    fun onTimeResolved() = resolved()
}
