package app.lists

import android.content.Context
import app.common.TaggedHolder
import I5.ActionFactory
import M4.LazyUtils

class ReceiverHolder(ctx: Context) {
    var receiver: SystemDialogReceiver? = null

    /**
     * Stays null until assigned, and the receiver ignores broadcasts while it is null.
     */
    var serviceRef: TaggedHolder? = null
    private val lazyState = LazyUtils.create(ActionFactory(8))

    val context = ctx
}
