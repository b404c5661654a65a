// Stand-in for RxJava's ConsumerSingleObserver: hands a Single's value or error
// to its two consumers and can be disposed.
package observers

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

class CallbackObserver(
    private val kind: Int,
    private val onSuccess: Consumer<in Any>,
    private val onError: Consumer<in Throwable>,
) : SingleObserver<Any>, Disposable {
    private val upstream = AtomicReference<Disposable?>()

    override fun onSubscribe(d: Disposable) {
        if (!upstream.compareAndSet(null, d)) d.dispose()
    }

    override fun onSuccess(value: Any) = onSuccess.accept(value)

    override fun onError(e: Throwable) = onError.accept(e)

    override fun dispose() {
        upstream.getAndSet(null)?.dispose()
    }

    /**
     * Before onSubscribe this reports true, whereas RxJava's ConsumerSingleObserver reports false
     * until it is disposed.
     */
    override fun isDisposed(): Boolean = upstream.get()?.isDisposed ?: true
}
