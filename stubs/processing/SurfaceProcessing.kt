// Stand-in for CameraX processing: the surface processor of a processing node, which takes outputs
// until released; after release, work goes to the fallback instead.
package processing

import java.util.concurrent.atomic.AtomicBoolean

class SurfaceProcessor {
    @JvmField
    val released = AtomicBoolean(false)
    val outputs = ArrayList<SurfaceOutput>()

    fun onOutputSurface(output: SurfaceOutput) { synchronized(outputs) { outputs.add(output) } }

    fun execute(task: Runnable, fallback: Runnable) = if (released.get()) fallback.run() else task.run()
}
