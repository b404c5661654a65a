// Stand-ins for Tink's PrfMac primitives: AES-CMAC (AesCmacPrfMac, RFC 4493) and HMAC (HmacPrfMac, through JCE), each
// keyed by its key and cutting the tag to the parameters' size; a is the FIPS compatibility check
// (no FIPS-only mode here, so both are compatible).
package com.google.crypto.tink.mac

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class FipsCompatibility(private val fipsOnly: Boolean) {
    /**
     * This is always true here, because both primitives pass false; in Tink the answer depends on
     * whether only FIPS algorithms may be used.
     */
    fun isCompatible(): Boolean = !fipsOnly
}

class AesCmacPrfMac(private val key: AesCmacKey) {
    /**
     * The variant is ignored: unlike Tink's PrfMac, no output prefix goes before the tag and
     * LEGACY keys get no zero byte after the data.
     */
    fun computeMac(data: ByteArray): ByteArray {
        val aes = Cipher.getInstance("AES/ECB/NoPadding")
        aes.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.keyBytes.toByteArray(), "AES"))
        val k1 = dbl(aes.doFinal(ByteArray(16)))
        val k2 = dbl(k1)
        val blocks = maxOf(1, (data.size + 15) / 16)
        val complete = data.isNotEmpty() && data.size % 16 == 0
        val last = ByteArray(16)
        val lastStart = (blocks - 1) * 16
        if (complete) {
            for (i in 0 until 16) last[i] = (data[lastStart + i].toInt() xor k1[i].toInt()).toByte()
        } else {
            val rest = data.size - lastStart
            for (i in 0 until rest) last[i] = data[lastStart + i]
            last[rest] = 0x80.toByte()
            for (i in 0 until 16) last[i] = (last[i].toInt() xor k2[i].toInt()).toByte()
        }
        var x = ByteArray(16)
        for (b in 0 until blocks - 1) {
            x = aes.doFinal(ByteArray(16) { (x[it].toInt() xor data[b * 16 + it].toInt()).toByte() })
        }
        val tag = aes.doFinal(ByteArray(16) { (x[it].toInt() xor last[it].toInt()).toByte() })
        return tag.copyOf((key.parameters as AesCmacParameters).tagSizeBytes)
    }

    private fun dbl(block: ByteArray): ByteArray {
        val out = ByteArray(16)
        for (i in 0 until 16) {
            val next = if (i < 15) (block[i + 1].toInt() and 0xFF) ushr 7 else 0
            out[i] = ((block[i].toInt() shl 1) or next).toByte()
        }
        if (block[0].toInt() and 0x80 != 0) out[15] = (out[15].toInt() xor 0x87).toByte()
        return out
    }

    companion object {
        @JvmField val a = FipsCompatibility(false)
    }
}

class HmacPrfMac(private val key: HmacKey) {
    fun computeMac(data: ByteArray): ByteArray {
        val parameters = key.parameters as HmacParameters
        val mac = Mac.getInstance(parameters.hash)
        mac.init(SecretKeySpec(key.keyBytes.toByteArray(), parameters.hash))
        return mac.doFinal(data).copyOf(parameters.tagSizeBytes)
    }

    companion object {
        @JvmField val a = FipsCompatibility(false)
    }
}
