/*
 * Groups a close-system-dialogs filter, an optional receiver and service reference, and the
 * context for listening.
 */
package app.lists

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.common.TaggedHolder

class ReceiverHolder(ctx: Context) {
    var receiver: SystemDialogReceiver? = null

    var serviceRef: TaggedHolder? = null
    val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)

    val context = ctx
}
