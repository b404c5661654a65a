// Stand-ins for ExoPlayer's Format and Format.Builder (the caption fields), and Material's
// ViewUtils.RelativePadding.
package media

class MediaFormatBuilder {
    @JvmField var id: String? = null
    @JvmField var sampleMimeType: String? = null
    @JvmField var selectionFlags = 0
    @JvmField var language: String? = null
    @JvmField var accessibilityChannel = -1
    @JvmField var initializationData: List<ByteArray>? = null
}

class MediaFormat(builder: MediaFormatBuilder) {
    @JvmField val id = builder.id
    @JvmField val sampleMimeType = builder.sampleMimeType
    @JvmField val selectionFlags = builder.selectionFlags
    @JvmField val language = builder.language
    @JvmField val accessibilityChannel = builder.accessibilityChannel
    @JvmField val initializationData = builder.initializationData
}

class RelativePadding(@JvmField val start: Int, @JvmField val top: Int, @JvmField val end: Int, @JvmField val bottom: Int)
