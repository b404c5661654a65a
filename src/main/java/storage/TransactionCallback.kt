/*
 * On a database callback, runs a TransactionRunner over the connection with ABORT_TRANSACTION and
 * a DefaultStatement, then completes the transaction on that same connection.
 */
package storage

import dbaccess.DbCallback
import dbaccess.DbConnection
import dbaccess.DefaultStatement
import app.lists.TransactionRunner

class TransactionCallback(val owner: TransactionContext) : DbCallback {
    override fun onDatabase(db: DbConnection) {
        TransactionRunner(SessionAction(db, 0))
            .execute(TransactionAction.ABORT_TRANSACTION, DefaultStatement())
        TransactionContext.completeTransaction(db)
    }
}
