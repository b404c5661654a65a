// Stand-in for DivKit's raw-JSON database: its statement executor handler (a dispatcher whose
// target is the transaction runner).
package storage

class RawJsonDatabase {
    @JvmField
    var handler: Any? = null
}
