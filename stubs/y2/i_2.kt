// Stand-in for datatransport's TransportContext (backend, priority, extras); a() gives its builder.
package y2

class i_2(@JvmField val backendName: String?, @JvmField val priority: I2.Priority?, @JvmField val extras: ByteArray?) {
    companion object {
        @JvmStatic
        fun a(): l5.i_2 = l5.i_2()
    }
}
