// Stand-in for androidx.room:room-rxjava3 (not served): the error of a single-row query with no row.
package androidx.room.rxjava3

open class EmptyResultSetException(message: String) : RuntimeException(message)
