// Stand-in for datatransport's TransportContext.Builder.
package l5

class i_2 {
    @JvmField var backendName: String? = null
    @JvmField var f: I2.Priority? = null
    @JvmField var e: ByteArray? = null

    fun G(name: String?): i_2 {
        backendName = name ?: throw NullPointerException("Null backendName")
        return this
    }

    fun h(): y2.i_2 = y2.i_2(backendName ?: throw IllegalStateException("Missing required properties: backendName"), f, e)
}
