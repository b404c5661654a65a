// Stand-in for an androidx.preference internal: PreferenceGroupAdapter's handler (n) and
// sync runnable (o).
package androidx.preference

class u_2(@JvmField val n: android.os.Handler, @JvmField val o: Runnable)
