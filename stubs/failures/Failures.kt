// Stand-in for Kotlin's Result.failure (ResultKt.createFailure): a failure value
// that carries the exception.
package failures

object Failures {
    fun create(error: Throwable): Any = Result.failure<Any?>(error)
}
