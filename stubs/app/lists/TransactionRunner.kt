// Stand-in for DivKit's StorageStatementExecutor: runs statements in one transaction on the
// connection its provider gives; a failing statement is reported, and with ABORT_TRANSACTION
// nothing of the transaction is kept.
package app.lists

import dbaccess.DbConnection
import statements.Statement
import storage.CardStorageException
import storage.TransactionAction

class TransactionRunner(private val connection: () -> Any?) {

    class Result(val errors: List<CardStorageException>)

    fun execute(action: TransactionAction, vararg statements: Statement): Result {
        val db = connection() as DbConnection
        val errors = mutableListOf<CardStorageException>()
        db.beginTransaction()
        try {
            for (statement in statements) {
                try {
                    statement.execute(db)
                } catch (e: RuntimeException) {
                    errors += CardStorageException("Statement failed: ${e.message}", null, e)
                    if (action == TransactionAction.ABORT_TRANSACTION) {
                        return Result(errors)
                    }
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return Result(errors)
    }
}
