/*
 * A process-wide publish/subscribe channel built on a PublishSubject.
 */
package helper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** App-wide event bus: screens publish events, listeners receive those of the class they ask for. */
object RxBus {
    /**
     * Serialized, so publish calls from different threads never run onNext at the same time.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) = subject.onNext(event)

    /**
     * Listeners get only events published after they subscribe; ofType drops events of any other
     * class.
     */
    fun <T : Any> listen(type: Class<T>): Observable<T> = subject.ofType(type)
}
