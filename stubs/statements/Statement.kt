// Stand-in for DivKit's StorageStatement: one step of a storage transaction.
package statements

import dbaccess.DbConnection

fun interface Statement {
    fun execute(db: DbConnection)
}
