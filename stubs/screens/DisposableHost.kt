// Stand-in for a screen that keeps its subscriptions (the host of a screen-scoped observer).
package screens

import io.reactivex.rxjava3.disposables.CompositeDisposable

interface DisposableHost {
    fun disposables(): CompositeDisposable
}
