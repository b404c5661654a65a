// Stand-in for DivKit's DivStorageImpl open-helper side: creates and upgrades the raw-JSON schema,
// finds cursor columns and marks a connection's schema complete.
package storage

import android.database.Cursor
import dbaccess.DbConnection
import dbaccess.DefaultStatement

open class TransactionContext {
    open fun onCreate(db: DbConnection) {
        DefaultStatement().execute(db)
    }

    open fun onUpgrade(db: DbConnection, oldVersion: Int, newVersion: Int) {
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS raw_json")
            onCreate(db)
        }
    }

    companion object {
        const val SCHEMA_VERSION = 1

        fun columnIndex(owner: TransactionContext, cursor: Cursor, name: String): Int =
            cursor.getColumnIndexOrThrow(name)

        fun completeTransaction(db: DbConnection) {
            db.db.version = SCHEMA_VERSION
        }
    }
}
