// Stand-in for DivKit's database callbacks: run on an open connection, when the database is
// created, and when it is upgraded.
package dbaccess

fun interface DbCallback {
    fun onDatabase(db: DbConnection)
}

fun interface CreateCallback {
    fun onCreate(db: DbConnection)
}

fun interface UpgradeCallback {
    fun onUpgrade(db: DbConnection, oldVersion: Int, newVersion: Int)
}
