// Stand-in for the RxJava addTo helper: keeps a subscription with a screen's others.
package rxutil

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

object DisposableUtil {
    /**
     * Returns add's result rather than the disposable that RxKotlin's addTo returns.
     */
    fun addTo(disposable: Disposable, disposables: CompositeDisposable): Boolean = disposables.add(disposable)
}
