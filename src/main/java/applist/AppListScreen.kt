/*
 * Runs TaskCallable kind 1 inside a Single with the shared schedulers. A null result fails at the
 * !! and reaches onError. The returned Disposable lets the caller cancel delivery.
 */
package applist

import android.content.Context
import app.dispatch2.TaskCallable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import reactive.applySchedulers

/** Loads the app-lock list: the launcher apps, read off the main thread, handed back on it. */
open class AppListScreen(val context: Context) {
    fun loadApps(onResult: (Any?) -> Any?, onError: (Any?) -> Any?): Disposable =
        Single.fromCallable<Any> { TaskCallable(this, 1).call()!! }
            .applySchedulers()
            .subscribe({ onResult(it) }, { onError(it) })
}
