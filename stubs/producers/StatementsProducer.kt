// Stand-in for DivKit's statements producer: the raw-JSON write statement for the records.
package producers

import statements.Statement

class StatementsProducer(private val kind: Int, private val executor: Any, private val records: List<records.JsonRecord>) : (ArrayList<Statement>) -> Unit {
    override fun invoke(statements: ArrayList<Statement>) {
        statements.add(storage.RawJsonStatement(records, storage.StatementMode.DEFAULT))
    }
}
