// Stand-in for Guava AbstractFuture.Cancellation: the value a cancelled future holds.
package app.workstate

class CancelledMarker(@JvmField val interrupt: Boolean)
