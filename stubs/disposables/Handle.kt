// Stand-in for RxJava's Disposable as the merged observer receives it.
package disposables

typealias Handle = io.reactivex.rxjava3.disposables.Disposable
