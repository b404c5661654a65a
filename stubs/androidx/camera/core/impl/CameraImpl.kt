// Stand-in for CameraX camera-core internals used by MultiTask and ComponentDispatcher:
// CameraInternal.State, its observable's state message (Q_2), the observer wrapper (P_2:
// executor b, active flag c, observer d) and DeferrableSurface.
package androidx.camera.core.impl

import com.google.common.util.concurrent.ListenableFuture
import preview.StreamObserver
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CameraInternal {
    enum class State { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED, RELEASING, RELEASED }
}

class Q_2(@JvmField val a: CameraInternal.State?)

class P_2(@JvmField val b: Executor, @JvmField val d: StreamObserver) {
    @JvmField
    val c = AtomicBoolean(true)
}

/** A surface with a use count (b), a closed flag (c) and a termination future (e). */
open class DeferrableSurface(@JvmField val e: ListenableFuture<Void?>) {
    @JvmField
    val a = Any()
    @JvmField
    var b = 0
    @JvmField
    var c = false

    init {
        // Both counters rise on every creation here; CameraX raises only its total count at
        // creation, and only when debug logging is on.
        k.incrementAndGet()
        l.incrementAndGet()
    }

    /** Logs the surface counts after [message]. */
    fun e(used: Int, total: Int, message: String) {
        android.util.Log.d("DeferrableSurface", "$message[total_surfaces=$total, used_surfaces=$used]($this)")
    }

    companion object {
        @JvmField
        val k = AtomicInteger(0)
        @JvmField
        val l = AtomicInteger(0)
    }
}
