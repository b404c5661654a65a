// Stand-in for kotlinx.serialization's KSerializer, reduced to what the cache hands out.
package codec

interface ValueCodec {
    val serialName: String
}
