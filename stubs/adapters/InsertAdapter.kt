// Stand-in for the Room insertion adapter of WorkManager's PreferenceDao: writes a Preference row
// (replacing one with the same key) into the database it was made for.
package adapters

import androidx.room.RoomDatabase
import androidx.work.impl.model.Preference

class InsertAdapter(private val database: RoomDatabase, private val kind: Int) {
    /**
     * Unlike Room's adapter, which reuses one compiled statement, each insert here compiles its
     * own.
     */
    fun insert(preference: Preference) {
        val statement = database.compileStatement("INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)")
        statement.bindString(1, preference.mKey)
        val value = preference.mValue
        if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
        statement.executeInsert()
    }
}
