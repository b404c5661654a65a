// Stand-in for Tink's SecretBytes: a private copy of key material.
package L4

class a_2 private constructor(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun toByteArray(): ByteArray = bytes.copyOf()

    companion object {
        @JvmStatic
        fun a(bytes: ByteArray): a_2 = a_2(bytes.copyOf())
    }
}
