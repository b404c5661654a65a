// Stand-in for lifecycle internals: DispatchQueue's executor (g_2: queue d, drain a()) and a
// LiveData observer wrapper that passes on an observed value (H_2.i).
package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

class g_2(capacity: Int) {
    private val limit = capacity
    @JvmField
    val d: Queue<Runnable> = object : ArrayDeque<Runnable>() {
        override fun offer(e: Runnable): Boolean = size < limit && super.offer(e)
    }

    fun a() {
        while (true) (d.poll() ?: return).run()
    }
}

class H_2(private val onChanged: (Any?) -> Unit) {
    fun i(value: Any?) = onChanged(value)
}
