// Stand-in for RxJava's ObjectHelper.requireNonNull.
package objectutil

object ObjectChecks {
    fun <T> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
