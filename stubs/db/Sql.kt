// Stand-ins for androidx.sqlite's SupportSQLiteQuery and SupportSQLiteProgram.
package db

interface SqlProgram {
    fun bindNull(index: Int)

    fun bindLong(index: Int, value: Long)

    fun bindDouble(index: Int, value: Double)

    fun bindString(index: Int, value: String)

    fun bindBlob(index: Int, value: ByteArray)
}

interface SqlQuery {
    fun getName(): String

    fun bindStatement(program: SqlProgram)
}
