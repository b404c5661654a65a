/*
 * Each subscription builds a fresh chain, so subscribing twice runs the action twice.
 */
package app.job

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

/** A screen's database job: the action runs on the I/O scheduler, and its result comes back on the main thread. */
class ActionJob(private val action: Callable<*>, private val kind: Int) : Single<Any>() {
    /**
     * If the action returns null, the !! throws NullPointerException inside fromCallable, and the
     * observer receives it as an error.
     */
    override fun subscribeActual(observer: SingleObserver<in Any>) =
        Single.fromCallable { action.call()!! }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
}
