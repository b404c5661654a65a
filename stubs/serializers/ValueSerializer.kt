// Stand-in for kotlinx.serialization's KSerializer as the cache stores it.
package serializers

interface ValueSerializer {
    val descriptorName: String
}
