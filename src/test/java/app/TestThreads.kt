/*
 * Helpers that let Robolectric tests wait on work done off the main thread. off blocks the caller
 * until a callable run on an io thread returns, and settle keeps draining the paused main looper
 * so that callbacks posted by background threads get to run.
 */
package app

import android.os.Looper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf

/** Runs [block] on an io thread and waits for its result (Room refuses queries on the main thread, the test's thread). */
fun <T : Any> off(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

/**
 * Runs the main looper while the background threads work: [times] rounds of 20 ms (5 s by default), ending early once
 * [until] holds.
 */
fun settle(times: Int = 250, until: () -> Boolean = { false }) {
    repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(20)
    }
    // A last idle runs anything posted during the final sleep, so callers see it even when until
    // never became true.
    shadowOf(Looper.getMainLooper()).idle()
}
