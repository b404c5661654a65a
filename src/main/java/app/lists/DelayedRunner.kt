package app.lists

import android.content.Context
import app.ui.ProgressPresenter

class DelayedRunner(ctx: Context) : ProgressPresenter(ctx) {
    val ctx: Context = ctx

    init {
        // scheduleDelayed runs the action only while lastValue is set
        lastValue = ctx
    }

    /**
     * action runs once after delayMs through DeferredSupplier branch 1, and its result is
     * discarded.
     */
    fun runAfter(delayMs: Long, action: () -> Any?) {
        scheduleDelayed(delayMs) { DeferredSupplier(action, 1).invoke() }
    }
}
