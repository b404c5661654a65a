/*
 * Adapts TransactionContext.onCreate to CreateCallback by forwarding each call to the owner.
 */
package storage

import dbaccess.CreateCallback
import dbaccess.DbConnection
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Exposes the owner's onCreate as a function reference, compared by that reference
class OnCreateDelegate(val owner: TransactionContext) : FunctionAdapter, CreateCallback {
    override fun onCreate(db: DbConnection) = owner.onCreate(db)

    /**
     * The reference has arity 1 for the single database parameter and is bound to the owner.
     */
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            1, owner, TransactionContext::class.java, "onCreate",
            "onCreate(Lcom/yandex/div/storage/database/DatabaseOpenHelper\$Database;)V", 0
        )

    /**
     * Equality and the hash both come from the same function reference, so two delegates for the
     * same owner match, and equal delegates hash alike.
     */
    override fun equals(other: Any?): Boolean =
        if (other is OnCreateDelegate && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
