// Stand-in for CameraX's DefaultSurfaceProcessor: takes output surfaces until released (then work
// goes to the fallback instead); once release is asked for and no output is left, it shuts down.
package processing

open class SurfaceProcessor {
    @JvmField var released = false
    @JvmField val outputs = ArrayList<SurfaceOutput>()
    @JvmField var shutDown = false

    fun releaseIfReady() {
        if (released && outputs.isEmpty()) shutDown = true
    }

    fun onOutputSurface(output: SurfaceOutput) { synchronized(outputs) { outputs.add(output) } }

    fun execute(task: Runnable, fallback: Runnable) = if (released) fallback.run() else task.run()
}
