// Stand-in for CameraX's Threads.checkMainThread as reached here.
package androidx.work

object ThreadUtils {
    @JvmStatic
    fun checkMainThread() = K_2.g()
}
