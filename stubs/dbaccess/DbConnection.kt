// Stand-in for DivKit's DatabaseOpenHelper.Database: an open SQLite connection.
package dbaccess

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.Closeable

class DbConnection(val db: SQLiteDatabase) : Closeable {
    fun execSQL(sql: String, args: Array<Any?> = emptyArray()) = db.execSQL(sql, args)

    fun query(sql: String, vararg args: String): Cursor = db.rawQuery(sql, args)

    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()

    override fun close() = db.close()
}
