// Stand-in for CameraX's Threads.checkMainThread as reached here.
package androidx.work

import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }
}
