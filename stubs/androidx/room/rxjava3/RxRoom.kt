// Stand-in for androidx.room:room-rxjava3 (not served): RxRoom.createSingle.
package androidx.room.rxjava3

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable

object RxRoom {
    /** A Single that runs the query callable on subscription and emits its result or its error. */
    @JvmStatic
    fun <T : Any> createSingle(callable: Callable<out T>): Single<T> = Single.fromCallable(callable)
}
