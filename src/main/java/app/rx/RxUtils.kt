package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/** Rx helpers of the intruder delete: a Single passes RxJava's assembly hook; a subscription joins the presenter's. */
object RxUtils {
    @JvmStatic
    fun <T : Any> assemble(single: Single<T>): Single<T> = RxJavaPlugins.onAssembly(single)

    @JvmStatic
    fun addTo(disposable: Disposable, disposables: CompositeDisposable) {
        disposables.add(disposable)
    }
}
