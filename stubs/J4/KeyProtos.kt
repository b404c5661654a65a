// Stand-ins for Tink's key protos: AesCmacKey (c_2: version D(), key B(), params C() with tag size
// A()) and HmacKey (o0_2: version E(), key C(), params D() with tag size C() and hash B()).
package J4

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.I_2
import com.google.crypto.tink.shaded.protobuf.WireFormat
import com.google.crypto.tink.shaded.protobuf.p_2

private fun int(fields: Map<Int, Any>, n: Int): Int = ((fields[n] as? Long) ?: 0L).toInt()
private fun bytes(fields: Map<Int, Any>, n: Int): ByteArray = fields[n] as? ByteArray ?: ByteArray(0)

class AesCmacParams(private val tagSize: Int) {
    fun A(): Int = tagSize
}

class c_2(private val version: Int, private val key: ByteString, private val params: AesCmacParams) {
    fun D(): Int = version
    fun B(): ByteString = key
    fun C(): AesCmacParams = params

    companion object {
        @JvmStatic
        @Throws(I_2::class)
        fun F(value: ByteString, registry: p_2): c_2 {
            val fields = WireFormat.parse(value.g())
            val params = WireFormat.parse(bytes(fields, 3))
            return c_2(int(fields, 1), ByteString(bytes(fields, 2)), AesCmacParams(int(params, 1)))
        }
    }
}

class HmacParams(private val hash: Int, private val tagSize: Int) {
    fun B(): Int = hash
    fun C(): Int = tagSize
}

class o0_2(private val version: Int, private val params: HmacParams, private val key: ByteString) {
    fun E(): Int = version
    fun D(): HmacParams = params
    fun C(): ByteString = key

    companion object {
        @JvmStatic
        @Throws(I_2::class)
        fun G(value: ByteString, registry: p_2): o0_2 {
            val fields = WireFormat.parse(value.g())
            val params = WireFormat.parse(bytes(fields, 2))
            return o0_2(int(fields, 1), HmacParams(int(params, 1), int(params, 2)), ByteString(bytes(fields, 3)))
        }
    }
}
