/*
 * Maps file records to items for kind 3; every other kind logs the error it receives.
 */
package lambdas

import entity.FileRecord
import util.Utils

/** Kind 3 turns file records into items; the other kinds are error ends that only log. */
class IndexedLambda(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // For kind 3 the value must be a list of FileRecord. For other kinds it must be a
        // Throwable; printStackTrace returns Unit.
        3 -> Utils.fromDtoList(value as List<FileRecord>)
        else -> (value as Throwable).printStackTrace()
    }
}
