// Stand-in for an ExoPlayer component built on a clock.
package K2

class e_2(@JvmField val clock: L3.C_2)
