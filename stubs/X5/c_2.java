// Room's DBUtil under the name R8 gave it: runs a prepared query on the database and returns its cursor.
package X5;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.room.util.DBUtil;

public final class c_2 {
   public static Cursor A(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
      return DBUtil.query(db, query, maybeCopy);
   }
}
