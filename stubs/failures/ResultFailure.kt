// Stand-in for kotlin.Result.Failure (internal to the Kotlin library): a failed result holding its exception.
package failures

import java.io.Serializable

class ResultFailure(@JvmField val c: Throwable) : Serializable
