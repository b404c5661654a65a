// Stand-in for Tink's Key: parameters, key material and the id requirement of a key.
package com.google.crypto.tink

import com.google.crypto.tink.util.SecretBytes

abstract class Key(@JvmField val parameters: Any, @JvmField val keyBytes: SecretBytes, @JvmField val idRequirement: Int?)
