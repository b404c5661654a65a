// Stand-in for an androidx.preference internal R8 renamed: PreferenceGroupAdapter's handler (n) and
// sync runnable (o).
package androidx.preference

class u_2(@JvmField val n: android.os.Handler, @JvmField val o: Runnable)
