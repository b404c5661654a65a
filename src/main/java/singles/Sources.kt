/*
 * Wraps a Callable or a mapping step as a Single. Its subscribeActual rebuilds the chain with
 * RxJava's own operators on each subscription, so every subscriber runs the callable or the map
 * anew.
 */
package singles

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.Callable

/** A Single of one callable's result (RxJava's SingleFromCallable). */
class CallableSource(private val callable: Callable<*>, private val kind: Int) : Single<Any>() {
    /**
     * The !! turns a null result into an exception inside fromCallable, which reaches the observer
     * as an error.
     */
    override fun subscribeActual(observer: SingleObserver<in Any>) =
        Single.fromCallable { callable.call()!! }.subscribe(observer)
}

/** A Single whose value goes through [function] (RxJava's SingleMap). */
class MappedSource(
    private val source: Single<*>,
    @JvmField val function: Function<Any, Any>,
    private val kind: Int,
) : Single<Any>() {
    override fun subscribeActual(observer: SingleObserver<in Any>) =
        @Suppress("UNCHECKED_CAST") (source as Single<Any>).map { function.apply(it) }.subscribe(observer)
}
