// Stand-in for RxJava's SingleObserver as the merged mapping observer implements it.
package rx

import disposables.Handle

interface SingleResultObserver {
    fun onSubscribe(disposable: Handle)
    fun onSuccess(o: Any?)
    fun onError(e: Throwable)
}
