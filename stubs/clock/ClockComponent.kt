// Stand-in for an ExoPlayer component built on a clock.
package clock

class ClockComponent(@JvmField val clock: com.google.android.exoplayer2.util.Clock)
