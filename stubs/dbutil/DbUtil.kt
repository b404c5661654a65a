// Stand-in for Room's DBUtil.query as WorkManager's generated DAO code calls it (no cancellation).
package dbutil

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteQuery

object DbUtil {
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor = DBUtil.query(db, query, maybeCopy, null)
}
