// Stand-in for room-rxjava3's EmptyResultSetException under the name R8 gave it: a single-row query found no row.
package S0;

import androidx.room.rxjava3.EmptyResultSetException;

public class d_2 extends EmptyResultSetException {
   public d_2(String message) {
      super(message);
   }
}
