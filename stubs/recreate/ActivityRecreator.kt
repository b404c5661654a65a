// Stand-ins for androidx.core's ActivityRecreator internals (package-private in core 1.6.0): the
// reflective handles used to relaunch an activity below API 28, and the lifecycle callbacks that
// watch the relaunch.
package recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

object ActivityRecreator {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    val activityThreadClass: Class<*>? by lazy {
        try { Class.forName("android.app.ActivityThread") } catch (e: Throwable) { null }
    }

    /**
     * Looked up on each access and throws if absent; androidx caches it once, null on failure.
     */
    val tokenField: Field get() = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    val mainThreadField: Field get() = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    val performStopMethod: Method? by lazy { method("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java) }

    val performStopFallbackMethod: Method? by lazy { method("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!) }

    /**
     * androidx looks this up only on API 26 and 27; here it is tried on any level.
     */
    val requestRelaunchMethod: Method? by lazy {
        val b = Boolean::class.javaPrimitiveType!!
        method("requestRelaunchActivity", android.os.IBinder::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType!!, b, android.content.res.Configuration::class.java,
            android.content.res.Configuration::class.java, b, b)
    }

    private fun method(name: String, vararg types: Class<*>): Method? = try {
        activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }
}

class RecreateCallbacks(@JvmField var activity: Activity?) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(a: Activity, b: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
    override fun onActivityDestroyed(a: Activity) {
        if (activity === a) activity = null
    }
}
