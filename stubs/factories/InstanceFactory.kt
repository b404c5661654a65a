// Stand-in for Glide's FactoryPools.Factory of SafeKeyGenerator: kind 3 makes a SHA-256 digest holder.
package factories

import digests.DigestHolder

class InstanceFactory(private val kind: Int) {
    fun create(): Any = DigestHolder(java.security.MessageDigest.getInstance("SHA-256"))
}
