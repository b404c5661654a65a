// Stand-ins for Tink's key protos: AesCmacKey and HmacKey (version, key value, params), with their
// params (tag size; for HMAC also the hash).
package com.google.crypto.tink.proto

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.WireFormat
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite

private fun int(fields: Map<Int, Any>, n: Int): Int = ((fields[n] as? Long) ?: 0L).toInt()
private fun bytes(fields: Map<Int, Any>, n: Int): ByteArray = fields[n] as? ByteArray ?: ByteArray(0)

class AesCmacParams(private val tagSize: Int) {
    fun getTagSize(): Int = tagSize
}

class AesCmacKey(private val version: Int, private val key: ByteString, private val params: AesCmacParams) {
    fun getVersion(): Int = version
    fun getKeyValue(): ByteString = key
    fun getParams(): AesCmacParams = params

    companion object {
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): AesCmacKey {
            val fields = WireFormat.parse(value.toByteArray())
            val params = WireFormat.parse(bytes(fields, 3))
            return AesCmacKey(int(fields, 1), ByteString(bytes(fields, 2)), AesCmacParams(int(params, 1)))
        }
    }
}

class HmacParams(private val hash: Int, private val tagSize: Int) {
    /**
     * Gives the raw HashType number; Tink's generated HmacParams.getHash() returns the HashType
     * enum, and getHashValue() gives the number.
     */
    fun getHash(): Int = hash
    fun getTagSize(): Int = tagSize
}

class HmacKey(private val version: Int, private val params: HmacParams, private val key: ByteString) {
    fun getVersion(): Int = version
    fun getParams(): HmacParams = params
    fun getKeyValue(): ByteString = key

    companion object {
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun parseFrom(value: ByteString, registry: ExtensionRegistryLite): HmacKey {
            val fields = WireFormat.parse(value.toByteArray())
            val params = WireFormat.parse(bytes(fields, 2))
            return HmacKey(int(fields, 1), HmacParams(int(params, 1), int(params, 2)), ByteString(bytes(fields, 3)))
        }
    }
}
