// Stand-in for SimpleSQLiteQuery.bind: binds each argument by its type, from index 1.
package sqlbind

import db.SqlProgram

object ArgumentBinder {
    fun bind(program: SqlProgram, args: Array<Any?>?) {
        args?.forEachIndexed { i, arg ->
            val index = i + 1
            when (arg) {
                null -> program.bindNull(index)
                is ByteArray -> program.bindBlob(index, arg)
                is Float -> program.bindDouble(index, arg.toDouble())
                is Double -> program.bindDouble(index, arg)
                is Long -> program.bindLong(index, arg)
                is Int -> program.bindLong(index, arg.toLong())
                is Short -> program.bindLong(index, arg.toLong())
                is Byte -> program.bindLong(index, arg.toLong())
                is String -> program.bindString(index, arg)
                is Boolean -> program.bindLong(index, if (arg) 1 else 0)
                else -> throw IllegalArgumentException("Cannot bind $arg at index $index")
            }
        }
    }
}
