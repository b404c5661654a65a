// Stand-in for RxJava's SingleObserver as the merged mapping observer implements it.
package observers

import io.reactivex.rxjava3.disposables.Disposable

interface SingleResultObserver {
    fun onSubscribe(disposable: Disposable)
    fun onSuccess(o: Any?)
    fun onError(e: Throwable)
}
