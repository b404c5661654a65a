/*
 * Exposes the Single helpers as static methods for Java callers; applySchedulers delegates to the
 * shared extension, so both paths use the same threads.
 */
package rxutil

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import reactive.applySchedulers

/**
 * The app's Rx helpers: work on the io scheduler with results on the main thread; a Single passed
 * through RxJava's assembly hook; keep a subscription with the screen's others.
 */
object RxUtils {
    @JvmStatic
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> = single.applySchedulers()

    /**
     * Returns whatever the installed assembly hook makes of the Single, or the Single itself when
     * no hook is set.
     */
    @JvmStatic
    fun <T : Any> assemble(single: Single<T>): Single<T> = RxJavaPlugins.onAssembly(single)

    /**
     * Unlike the extension addTo, this returns nothing, so the call cannot be chained.
     */
    @JvmStatic
    fun addTo(disposable: Disposable, disposables: CompositeDisposable) {
        disposables.add(disposable)
    }
}
