// Stand-ins for androidx.preference internals R8 renamed: the click listener interface (l_2, its
// onPreferenceClick as e) and PreferenceGroupAdapter's handler (n) and sync runnable (o).
package androidx.preference

interface l_2 {
    fun e(preference: Preference): Boolean
}

class u_2(@JvmField val n: android.os.Handler, @JvmField val o: Runnable)
