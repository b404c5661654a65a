// Stand-in for CameraX processing: SurfaceOutput (closable) and the default surface processor,
// which takes outputs until released; after release, work goes to the fallback instead.
package processing

import java.util.concurrent.atomic.AtomicBoolean

class SurfaceOutput {
    var closed = false
        private set

    fun close() { closed = true }
}

class SurfaceProcessor {
    @JvmField
    val released = AtomicBoolean(false)
    val outputs = ArrayList<SurfaceOutput>()

    fun onOutputSurface(output: SurfaceOutput) { synchronized(outputs) { outputs.add(output) } }

    fun execute(task: Runnable, fallback: Runnable) = if (released.get()) fallback.run() else task.run()
}
