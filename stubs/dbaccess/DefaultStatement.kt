// Stand-in for DivKit's default storage statement: creates the raw-JSON table when it is missing.
package dbaccess

import statements.Statement

class DefaultStatement : Statement {
    override fun execute(db: DbConnection) {
        db.execSQL("CREATE TABLE IF NOT EXISTS raw_json (raw_json_id TEXT NOT NULL PRIMARY KEY, raw_json_data BLOB)")
    }
}
