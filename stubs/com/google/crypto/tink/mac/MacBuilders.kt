// Stand-ins for merged Tink builders: MacBuilder builds AES-CMAC parameters (f()) and AES-CMAC (e()) or
// HMAC (g()) keys from parameters d, key bytes e and id requirement f; HmacParametersBuilder builds HMAC parameters;
// KeyBytes wraps key bytes.
package com.google.crypto.tink.mac

import java.security.GeneralSecurityException

class KeyBytes(@JvmField val bytes: com.google.crypto.tink.util.SecretBytes, @JvmField val kind: Int)

class MacBuilder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    private var keySize: Int? = null
    private var tagSize: Int? = null

    fun B(size: Int) {
        if (size != 16 && size != 32) throw GeneralSecurityException("Invalid key size $size; only 128-bit and 256-bit AES keys are supported")
        keySize = size
    }

    fun C(size: Int) {
        if (size < 10 || size > 16) throw GeneralSecurityException("Invalid tag size for AesCmacParameters: $size")
        tagSize = size
    }

    fun f(): AesCmacParameters = AesCmacParameters(
        keySize ?: throw GeneralSecurityException("key size not set"),
        tagSize ?: throw GeneralSecurityException("tag size not set"),
        f as MacVariant,
    )

    private fun secret(): com.google.crypto.tink.util.SecretBytes = (e as? KeyBytes)?.bytes ?: throw GeneralSecurityException("Cannot build without key material")

    /**
     * Unlike Tink's AesCmacKey builder, the id requirement is not checked against the variant.
     */
    fun e(): AesCmacKey {
        val parameters = d as AesCmacParameters
        if (parameters.keySizeBytes != secret().size()) throw GeneralSecurityException("Key size mismatch")
        return AesCmacKey(parameters, secret(), f as Int?)
    }

    /**
     * Unlike Tink's HmacKey builder, the id requirement is not checked against the variant here
     * either.
     */
    fun g(): HmacKey {
        val parameters = d as HmacParameters
        if (parameters.keySizeBytes != secret().size()) throw GeneralSecurityException("Key size mismatch")
        return HmacKey(parameters, secret(), f as Int?)
    }
}

class HmacParametersBuilder {
    @JvmField var c: Int? = null
    @JvmField var d: Int? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    fun C(): HmacParameters {
        val keySize = c ?: throw GeneralSecurityException("key size is not set")
        if (keySize < 16) throw GeneralSecurityException("Invalid key size in bytes $keySize; must be at least 16 bytes")
        // Unlike Tink, which needs a tag of at least 10 bytes and at most the hash's output size,
        // the tag size is not checked.
        return HmacParameters(keySize, d ?: throw GeneralSecurityException("tag size is not set"), e as String, f as MacVariant)
    }
}
