// Stand-ins for Tink's MAC parameters and keys: AES-CMAC parameters and key, HMAC parameters and key.
package com.google.crypto.tink.mac

class AesCmacParameters(@JvmField val keySizeBytes: Int, @JvmField val tagSizeBytes: Int, @JvmField val variant: MacVariant)

class HmacParameters(@JvmField val keySizeBytes: Int, @JvmField val tagSizeBytes: Int, @JvmField val hash: String, @JvmField val variant: MacVariant)

class AesCmacKey(parameters: AesCmacParameters, keyBytes: com.google.crypto.tink.util.SecretBytes, idRequirement: Int?) : com.google.crypto.tink.Key(parameters, keyBytes, idRequirement)

class HmacKey(parameters: HmacParameters, keyBytes: com.google.crypto.tink.util.SecretBytes, idRequirement: Int?) : com.google.crypto.tink.Key(parameters, keyBytes, idRequirement)
