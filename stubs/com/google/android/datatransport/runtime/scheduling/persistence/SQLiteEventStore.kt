// Stand-in for datatransport's SQLiteEventStore.Function (a query step on the database or a cursor).
package com.google.android.datatransport.runtime.scheduling.persistence

class SQLiteEventStore {
    fun interface Function {
        fun apply(value: Any?): Any?
    }
}
