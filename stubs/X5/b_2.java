// Room's CursorUtil under the name R8 gave it: the index of a result column, by name.
package X5;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

public final class b_2 {
   public static int R(Cursor cursor, String name) {
      return CursorUtil.getColumnIndexOrThrow(cursor, name);
   }
}
