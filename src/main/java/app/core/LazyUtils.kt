/*
 * Gives callers one object through which to reach the application singleton, under several names
 * that all return the same instance, and to wrap providers in Kotlin lazies.
 */
package app.core

import com.jalleria.videophoto.common.MyApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * The service locator: every accessor name the code uses hands out the one MyApplication, which
 * holds the preferences and the settings model. Also makes lazies from value providers.
 */
object LazyUtils {
    fun services() = MyApplication.instance
    fun component() = MyApplication.instance
    fun app() = MyApplication.instance
    fun getApp() = MyApplication.instance
    fun getInstance() = MyApplication.instance
    fun instance() = MyApplication.instance
    fun appStorage() = MyApplication.instance
    fun preferenceStore() = MyApplication.instance

    /**
     * All three builders use lazy's default synchronized mode, so the provider runs at most once,
     * even across threads.
     */
    fun <T> create(provider: () -> T): Lazy<T> = lazy(provider)
    fun <T> lazyOf(provider: () -> T): Lazy<T> = lazy(provider)
    fun <T> lazyValue(provider: () -> T): Lazy<T> = lazy(provider)

    /**
     * Routes the error to RxJava's global error handler instead of throwing it here.
     */
    fun onError(error: Throwable) = RxJavaPlugins.onError(error)
}
