/*
 * Holds a screen reference (lastValue) together with its dialogs and subscriptions, or, when built
 * with a task executor, holds a value and pushes its changes to registered constraint listeners.
 * The first constructor fills the three private fields with lazies for a fullscreen dialog, a
 * progress dialog and a CompositeDisposable. The second fills them with the executor, a plain lock
 * object and a listener set. The dialog, progress and disposal methods need the first form, and
 * removeListener and updateValue need the second. destroy clears lastValue, which stops any
 * pending delayed action.
 */
package app.ui

import android.content.Context
import app.ui.login.FullscreenDialog
import app.ui.login.ProgressDialog
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

abstract class ProgressPresenter {

    /**
     * Fires once on the main thread after the delay. lastValue is checked both before scheduling
     * and when the timer fires, so an action still pending when destroy runs is skipped.
     */
    fun scheduleDelayed(delay: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS, action: () -> Unit) {
        if (lastValue != null) {
            Single.timer(delay, timeUnit, AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Long> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(t: Long) {
                        if (lastValue != null) action()
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        }
    }

    val context: Context

    // lazy loading dialog, or the task executor when built with one
    private val dialogSource: Any

    // lazy progress dialog, or the monitor guarding the listeners
    private val lock: Any

    // lazy disposables, or the registered listeners
    private val disposableStore: Serializable

    var lastValue: Any? = null

    /** The screen this presenter serves (lastValue). */
    val view: Any? get() = lastValue

    open fun readValue(): Any? = null

    open fun onAttach() {}

    open fun onDetach() {}

    /**
     * Nothing is built here. Each dialog and the disposable set are created on first access
     * through their getters.
     */
    constructor(ctx: Context) {
        context = ctx
        dialogSource = lazy { FullscreenDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) }
        lock = lazy { ProgressDialog(context) }
        disposableStore = lazy { CompositeDisposable() } as Serializable
    }

    /**
     * The application context is kept instead of the given one, and the lock object guards the
     * listener set.
     */
    constructor(context: Context, taskExecutor: TaskExecutor) {
        dialogSource = taskExecutor
        this.context = context.applicationContext
        lock = Any()
        disposableStore = LinkedHashSet<Any?>()
    }

    open fun getDialog(): FullscreenDialog = (dialogSource as Lazy<*>).value as FullscreenDialog

    private fun getMode(): ProgressDialog = (lock as Lazy<*>).value as ProgressDialog

    open fun getDisposables(): CompositeDisposable = (disposableStore as Lazy<*>).value as CompositeDisposable

    fun disposables() = getDisposables()

    @get:JvmName("disposablesValue")
    val disposables: CompositeDisposable get() = getDisposables()

    /**
     * Disposal comes first, then lastValue is cleared so delayed actions are dropped. getDialog()
     * builds the fullscreen dialog even if it was never shown, so it can be released.
     */
    open fun destroy() {
        getDisposables().dispose()
        lastValue = null
        if (getDialog().isShowing) getDialog().dismiss()
        getDialog().release()
    }

    /**
     * onDetach fires only when this call actually removes the listener and the set ends up empty.
     */
    open fun removeListener(listener: ConstraintListener<Any?>) {
        synchronized(lock) {
            if ((disposableStore as LinkedHashSet<Any?>).remove(listener) && (disposableStore as LinkedHashSet<Any?>).isEmpty()) {
                onDetach()
            }
        }
    }

    /**
     * A null current value always counts as a change, so even setting null again notifies. The
     * listeners are copied under the lock and notified on the main-thread executor, so changes to
     * the set during dispatch don't affect this round.
     */
    open fun updateValue(value: Any?) {
        synchronized(lock) {
            val current = lastValue
            if (current == null || current != value) {
                lastValue = value
                val list = (disposableStore as LinkedHashSet<*>).toList()
                (dialogSource as TaskExecutor).mainThreadExecutor.execute { list.forEach { (it as ConstraintListener<Any?>).onConstraintChanged(value) } }
            }
        }
    }

    open fun dismissDialog() {
        if (getDialog().isShowing) getDialog().dismiss()
    }

    /**
     * A non-cancelable dialog is shown and given the duration only when it isn't already showing.
     * Calls made while it is up are ignored.
     */
    open fun showProgress(
        duration: Int,
    ) {
        with(getMode()) {
            if (!isShowing) {
                setCancelable(false)
                if (!isShowing) {
                    show()
                    percentageView.setDuration(duration)
                }
            }
        }
    }

    open fun hideProgress() {
        with(getMode()) {
            if (isShowing) dismiss()
        }
    }

    companion object {

        fun showDialog(presenter: ProgressPresenter) {
            if (!presenter.getDialog().isShowing) {
                presenter.getDialog().setCancelable(false)
                presenter.getDialog().show()
            }
        }

        /**
         * Megabytes are decimal (fileSize / 1,000,000). For 250,000,000 bytes: mb = 250 and
         * highestFactor = 1.2. With currentLevel 150, lowestFactor = 1.5 and the result is
         * 250·15·1.5·1.2 = 6750. With currentLevel 50 the level is ignored, giving 4500.
         */
        fun calculateDelayFactor(currentLevel: Int, fileSize: Long): Int {
            val mb = (fileSize / 1000f / 1000f)
            val highestFactor = when {
                mb < 100f -> 1f
                mb < 200f -> 1.1f
                mb < 300f -> 1.2f
                mb < 400f -> 1.3f
                mb < 500f -> 1.4f
                mb < 600f -> 1.5f
                mb < 700f -> 1.6f
                mb < 800f -> 1.7f
                mb < 900f -> 1.8f
                mb < 1000f -> 2f
                mb < 1500f -> 2.5f
                mb < 2000 -> 3f
                mb < 2500 -> 3.5f
                else -> 4f
            }
            val lowestFactor = currentLevel / 100f
            return (
                    (if (lowestFactor > 1) mb * 15 * lowestFactor else mb * 15f) * highestFactor
                    ).toInt()
        }
    }
}
