// Stand-in for Glide's Key: a cache key that writes its identity into a digest.
package keys

interface CacheKey {
    fun writeTo(digest: java.security.MessageDigest)
}
