/*
 * Runs the raw JSON storage against an in-memory SQLite database. A transaction callback creates
 * the schema, and statements write records inside transactions run by TransactionRunner. A failing
 * statement produces errors that StorageErrorMapper collects. Cursor entries read rows back, and
 * the upgrade delegate recreates the schema empty before SessionAction closes the database.
 */
package storage

import android.database.sqlite.SQLiteDatabase
import app.lists.TransactionRunner
import dbaccess.DbConnection
import dbaccess.UpgradeCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import records.JsonRecord
import statements.Statement

@RunWith(RobolectricTestRunner::class)
class RawJsonStorageTest {

    private class Record(override val id: String, override val data: JSONObject) : JsonRecord

    @Test
    fun storesReadsAndReportsErrors() {
        // SQLiteDatabase.create(null) opens a database that lives only in memory.
        val db = DbConnection(SQLiteDatabase.create(null))
        val owner = TransactionContext()
        // The schema must exist before any statement runs; the raw_json queries below depend on
        // it.
        TransactionCallback(owner).onDatabase(db)

        val write = RawJsonStatement(listOf(Record("card1", JSONObject("""{"a":1}"""))), StatementMode.DEFAULT)
        assertTrue(TransactionRunner(SessionAction(db, 0)).execute(TransactionAction.ABORT_TRANSACTION, write).errors.isEmpty())

        val second = RawJsonStatement(listOf(Record("card2", JSONObject())), StatementMode.DEFAULT)
        val broken = Statement { it.execSQL("INSERT INTO no_such_table VALUES (1)") }
        // card2's write and a statement on a missing table share one transaction; the single row
        // found later shows card2 was rolled back with it.
        val failed = TransactionRunner(SessionAction(db, 0)).execute(TransactionAction.ABORT_TRANSACTION, second, broken)
        val errors = StorageErrorMapper.collectErrors(failed.errors)
        assertEquals(1, errors.size)
        assertTrue(errors[0].message!!.startsWith("Statement failed"))

        val cursor = db.query("SELECT * FROM raw_json")
        assertEquals(1, cursor.count)
        cursor.moveToFirst()
        // CursorEntry reads from the cursor's current row, so moveToFirst must come first.
        val entry = CursorEntry(owner, cursor)
        assertEquals("card1", entry.id)
        assertEquals(1, entry.data.getInt("a"))
        val result = RawJsonRepositoryResult(listOf(TransactionItem(entry.id, entry)), errors)
        assertEquals(1, result.errors.size)

        // The cursor is closed before the upgrade rebuilds the table it reads from.
        cursor.close()
        // the open helper's upgrade callback recreates the schema, empty
        val upgrade: UpgradeCallback = OnUpgradeDelegate(owner)
        upgrade.onUpgrade(db, 1, 2)
        assertEquals(0, db.query("SELECT * FROM raw_json").count)
        // SessionAction with 1 closes the database, which the wrapped handle then reports as not
        // open.
        SessionAction(db, 1).invoke()
        assertFalse(db.db.isOpen)
    }
}
