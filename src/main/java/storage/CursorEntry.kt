/*
 * Presents one cursor row as a JsonRecord. The id is read from the "raw_json_id" column during
 * construction, so the cursor must already be on the row. data casts a lazy value that a
 * DeferredTask builds with the owner. close only sets the flag and leaves the cursor open.
 */
package storage

import android.database.Cursor
import deferred.DeferredTask
import java.io.Closeable
import org.json.JSONObject
import records.JsonRecord

class CursorEntry(
    owner: TransactionContext,
    val cursor: Cursor
) : JsonRecord, Closeable {
    override val id: String
    override val data: JSONObject
        get() = dataLazy.value as JSONObject

    var closed = false

    /**
     * The lazy value uses NONE mode, which has no synchronization, so it should be accessed from
     * one thread.
     */
    val dataLazy: Lazy<Any?>

    init {
        id = cursor.getString(
            TransactionContext.columnIndex(owner, cursor, "raw_json_id")
        )

        // The JSON is read from the cursor only on first access
        dataLazy = lazy(LazyThreadSafetyMode.NONE, DeferredTask(5, this, owner))
    }

    override fun close() {
        closed = true
    }
}
