// Stand-in for kotlin.Result.Failure (internal to the Kotlin library): a failed result holding its exception.
package l9

import java.io.Serializable

class j_2(@JvmField val c: Throwable) : Serializable
