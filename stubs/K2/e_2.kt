// Stand-in for an ExoPlayer component built on a clock.
package K2

class e_2(@JvmField val clock: com.google.android.exoplayer2.util.Clock)
