/*
 * Builds a main-looper handler once, when the object is initialized, and exposes it wrapped in
 * MainThreadHandler as ui. createHandler prefers an asynchronous handler, whose messages are not
 * held back by sync barriers. It uses createAsync from API 28, the three-argument constructor
 * below that, and plain Handler(looper) if that constructor is missing.
 */
package app.mainthread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any reflection failure into a null ui instead of an error during object
     * initialization.
     */
    val ui: MainThreadHandler? =
        runCatching { MainThreadHandler(createHandler(Looper.getMainLooper())) }.getOrNull()

    // Obtains an asynchronous handler through reflection, falling back to a plain handler.
    @SuppressLint("PrivateApi")
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                (Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
