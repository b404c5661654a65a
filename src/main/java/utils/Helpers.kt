/*
 * Groups Single scheduling, disposal and a boundary-interface proxy under one object. castBoundary
 * returns null for a null handler; otherwise it returns a proxy that implements type, loaded by
 * type's own class loader.
 */
package utils

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import reactive.applySchedulers

/** The app's Rx helpers under the name MultiHandler uses. */
object Helpers {
    fun <T : Any> schedule(single: Single<T>): Single<T> = single.applySchedulers()

    fun addTo(disposable: Disposable, disposables: CompositeDisposable) {
        disposables.add(disposable)
    }

    /** androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass: the boundary interface over a WebView-side handler. */
    fun castBoundary(type: Class<*>, handler: java.lang.reflect.InvocationHandler?): Any? =
        handler?.let { java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type), it) }
}
