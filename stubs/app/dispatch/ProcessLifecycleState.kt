// Stand-in access to ProcessLifecycleOwner's private state (lifecycle-process 2.3.1 keeps its counters,
// flags and registry private): DispatchRunnable's pause/stop branch reads and sets them through these.
package app.dispatch

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner

private fun ProcessLifecycleOwner.field(name: String) =
    ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }

val ProcessLifecycleOwner.resumedCounter: Int get() = field("mResumedCounter").getInt(this)

val ProcessLifecycleOwner.startedCounter: Int get() = field("mStartedCounter").getInt(this)

val ProcessLifecycleOwner.registry: LifecycleRegistry get() = field("mRegistry").get(this) as LifecycleRegistry

var ProcessLifecycleOwner.pauseSent: Boolean
    get() = field("mPauseSent").getBoolean(this)
    set(value) = field("mPauseSent").setBoolean(this, value)

var ProcessLifecycleOwner.stopSent: Boolean
    get() = field("mStopSent").getBoolean(this)
    set(value) = field("mStopSent").setBoolean(this, value)
