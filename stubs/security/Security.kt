// Stand-ins for Tink's EngineWrapper (a JCE cipher by transformation) and its secure-storage interface.
package security

class SecureCipher {
    fun getInstance(transformation: String, provider: java.security.Provider?): Any =
        if (provider == null) javax.crypto.Cipher.getInstance(transformation) else javax.crypto.Cipher.getInstance(transformation, provider)
}

interface SecureStorage {
    fun getSecureValue(key: String): Any?
}
