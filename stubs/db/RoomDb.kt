// Stand-in names for Room's database and query classes as WorkManager's generated DAO code uses
// them: the real RoomDatabase, and RoomSQLiteQuery.acquire with its arguments in that code's order.
package db

import androidx.room.RoomSQLiteQuery

typealias RoomDb = androidx.room.RoomDatabase

object RoomQuery {
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
