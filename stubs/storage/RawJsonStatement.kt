// Stand-in for DivKit's raw-JSON write statement: stores each record's JSON under its id,
// replacing an older row with the same id.
package storage

import dbaccess.DbConnection
import records.JsonRecord
import statements.Statement

enum class StatementMode { DEFAULT }

class RawJsonStatement(private val rawJsons: List<Any?>, private val mode: StatementMode) : Statement {
    override fun execute(db: DbConnection) {
        for (raw in rawJsons) {
            raw as JsonRecord
            db.execSQL(
                "INSERT OR REPLACE INTO raw_json (raw_json_id, raw_json_data) VALUES (?, ?)",
                arrayOf(raw.id, raw.data.toString().toByteArray(Charsets.UTF_8))
            )
        }
    }
}
