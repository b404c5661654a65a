// Stand-ins for ExoPlayer's util classes: Assertions.checkArgument and BundleableUtil.fromBundleList
// (a_2), Util.SDK_INT (J_2), a clock (C_2) and ListenerSet.Event (m_2).
package L3

import android.os.Build
import android.os.Bundle

class a_2 {
    companion object {
        @JvmStatic
        fun h(expression: Boolean) {
            if (!expression) throw IllegalArgumentException()
        }

        @JvmStatic
        fun y(creator: J2.e_2, bundles: List<*>): t4.b0_2 = t4.b0_2(bundles.map { creator.fromBundle(it as Bundle) })
    }
}

class J_2 {
    companion object {
        @JvmField val a = Build.VERSION.SDK_INT
    }
}

open class C_2 {
    open fun elapsedRealtime(): Long = android.os.SystemClock.elapsedRealtime()
}

fun interface m_2 {
    fun invoke(listener: Any?)
}
