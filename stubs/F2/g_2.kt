// Stand-in for datatransport's SQLiteEventStore.Function (a query step on the database or a cursor).
package F2

fun interface g_2 {
    fun apply(value: Any?): Any?
}
