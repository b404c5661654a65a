/*
 * Wraps one of several small jobs as a no-argument function, picked by discriminator and applied
 * to target. The jobs are: building a LayoutInflater from a context the target holds, running a
 * stored function, returning the target or one of its views, pressing back on an IntruderActivity,
 * or wrapping a context in a ContextHelper. The target must have the type its discriminator
 * expects, or the cast throws ClassCastException. ItemAdapter passes these to LazyUtils.lazyOf,
 * and DelayedRunner uses discriminator 1 to run its action.
 */
package app.lists

import android.content.Context
import android.view.LayoutInflater
import app.home.actions.FileListAdapter
import app.media.util.MediaSelector
import app.media2.ContextHelper
import app.screens.ContextHolder
import app.ui.BaseController
import app.ui.login.ProgressDialog
import com.jalleria.videophoto.ui.disguise.DisguiseAdapter
import com.jalleria.videophoto.ui.intruder.IntruderActivity

class DeferredSupplier(private val target: Any, private val discriminator: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any discriminator outside 0..8, negatives included, falls through to the ProgressDialog
        // branch.
        when (discriminator) {
            // Branches 0 and 7 do the same work, and the adapter's contextOrTitles must hold a
            // Context when this runs.
            0 -> {
                val adapter = target as ItemAdapter
                return LayoutInflater.from(adapter.contextOrTitles as Context)
            }
            1 -> {
                // The target is the function itself; its result is dropped and Unit is returned.
                val task = target as () -> Any?
                task.invoke()
                return Unit
            }
            2 -> {
                val controller = target as BaseController
                return controller
            }
            3 -> {
                val adapter = target as DisguiseAdapter
                return LayoutInflater.from(adapter.context)
            }
            4 -> {
                val intruderActivity = target as IntruderActivity
                intruderActivity.onBackPressed()
                return Unit
            }
            5 -> {
                val holder = target as ContextHolder
                // A new ContextHelper is built on every call.
                return ContextHelper(holder.context)
            }
            6 -> {
                val selector = target as MediaSelector
                return LayoutInflater.from(selector.context)
            }
            7 -> {
                val adapter = target as ItemAdapter
                return LayoutInflater.from(adapter.contextOrTitles as Context)
            }
            8 -> {
                val adapter = target as FileListAdapter
                return LayoutInflater.from(adapter.activity)
            }
            else -> {
                val dialog = target as ProgressDialog
                return dialog.percentageView
            }
        }
    }
}
