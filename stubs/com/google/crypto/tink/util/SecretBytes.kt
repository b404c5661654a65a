// Stand-in for Tink's SecretBytes: a private copy of key material.
package com.google.crypto.tink.util

class SecretBytes private constructor(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun toByteArray(): ByteArray = bytes.copyOf()

    companion object {
        // Tink's SecretBytes also needs a SecretKeyAccess token here and in toByteArray.
        @JvmStatic
        fun copyFrom(bytes: ByteArray): SecretBytes = SecretBytes(bytes.copyOf())
    }
}
