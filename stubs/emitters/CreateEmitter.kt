// Stand-in for RxJava's SingleCreate.Emitter (package-private in RxJava): holds the downstream
// observer and delivers at most one signal.
package emitters

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicReference

class CreateEmitter(@JvmField val downstream: SingleObserver<Any>) : AtomicReference<Disposable?>() {
    fun onError(t: Throwable) {
        // RxJava then disposes the resource set earlier, but this stub does not.
        if (get() !== DisposableHelper.DISPOSED && getAndSet(DisposableHelper.DISPOSED) !== DisposableHelper.DISPOSED) {
            downstream.onError(t)
        } else {
            RxJavaPlugins.onError(t)
        }
    }
}
