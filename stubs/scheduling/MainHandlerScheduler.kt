// Stand-in for kotlinx.coroutines.android's HandlerContext: the handler it posts to.
package scheduling

import android.os.Handler

class MainHandlerScheduler(@JvmField val handler: Handler)
