// Stand-in for Tink's EngineFactory (creates a cipher) and its Cipher engine wrapper.
package crypto

import java.security.Provider
import javax.crypto.Cipher

interface EngineFactory {
    fun createCipher(transformation: String): Any?
}

class EngineWrapper {
    fun getInstance(transformation: String, provider: Provider?): Any? =
        if (provider == null) Cipher.getInstance(transformation) else Cipher.getInstance(transformation, provider)
}
