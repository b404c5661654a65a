// Stand-in for DivKit's deferred readers (kind 5: the JSON of a raw-JSON cursor row, read when
// first needed and only while the row's entry is open).
package deferred

import org.json.JSONObject
import storage.CursorEntry
import storage.TransactionContext

class DeferredTask(private val kind: Int, private val entry: CursorEntry, private val owner: TransactionContext) : () -> Any? {
    override fun invoke(): Any? {
        require(kind == 5) { "Unknown deferred kind $kind" }
        check(!entry.closed) { "Raw JSON ${entry.id} read after its cursor entry was closed" }
        val cursor = entry.cursor
        val bytes = cursor.getBlob(TransactionContext.columnIndex(owner, cursor, "raw_json_data"))
        return JSONObject(String(bytes, Charsets.UTF_8))
    }
}
