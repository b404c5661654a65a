// Stand-in for kotlinx.coroutines.android's HandlerContext (internal there): work posted to it runs
// on its Handler's thread.
package app.mainthread

import android.os.Handler

class MainThreadHandler(val handler: Handler) {
    fun post(block: Runnable): Boolean = handler.post(block)
}
