/*
 * Adapts TransactionContext.onUpgrade to UpgradeCallback.
 */
package storage

import dbaccess.UpgradeCallback
import dbaccess.DbConnection
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Exposes the owner's onUpgrade as a function reference, compared by that reference
class OnUpgradeDelegate(val owner: TransactionContext) : FunctionAdapter, UpgradeCallback {
    /**
     * Passes the database and the old and new version numbers to the owner unchanged.
     */
    override fun onUpgrade(db: DbConnection, oldVersion: Int, newVersion: Int) =
        owner.onUpgrade(db, oldVersion, newVersion)

    /**
     * The reference has arity 3, one for each parameter, and is bound to the owner.
     */
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            3, owner, TransactionContext::class.java, "onUpgrade",
            "onUpgrade(Lcom/yandex/div/storage/database/DatabaseOpenHelper\$Database;II)V", 0
        )

    /**
     * Equality and the hash come from the same bound reference, so delegates for the same owner
     * compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean =
        if (other is OnUpgradeDelegate && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
