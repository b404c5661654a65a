// Stand-in for Glide's SafeKeyGenerator.PoolableDigestContainer: one reusable message digest.
package digests

class DigestHolder(@JvmField val messageDigest: java.security.MessageDigest)
