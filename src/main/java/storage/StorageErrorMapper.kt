package storage

import java.util.LinkedHashMap

class StorageErrorMapper(val owner: TransactionContext) {
    val valuesById = LinkedHashMap<String, Any>()

    /** The raw-JSON database the values are written to. */
    val database = RawJsonDatabase()

    companion object {
        // Each exception is paired with its own message, keeping input order.
        fun collectErrors(errors: List<CardStorageException>) = errors.map {
            TransactionItem(it.message, it)
        }
    }
}
