// Stand-in for Room's RoomSQLiteQuery.acquire as WorkManager's generated DAO code uses it, with its
// arguments in that code's order.
package roomquery

import androidx.room.RoomSQLiteQuery

object RoomQuery {
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
