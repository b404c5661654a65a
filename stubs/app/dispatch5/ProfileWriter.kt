// Stand-in for ProfileInstallerInitializer's internals: Handler28Impl.createAsync (HandlerFactory)
// and the delayed runnable that writes the baseline profile off the main thread (DeferredRunnable).
package app.dispatch5

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstaller

object HandlerFactory {
    @JvmStatic
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}

class DeferredRunnable(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        Thread { ProfileInstaller.writeProfile(context) }.start()
    }
}
