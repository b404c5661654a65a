// Stand-in for CameraX's ExifData.Builder: collects Exif attributes by tag.
package support

class ExifBuilder {
    @JvmField val attributes: MutableMap<String, String> = LinkedHashMap()

    fun setAttribute(tag: String, value: String, attributes: MutableMap<String, String>) {
        attributes[tag] = value
    }
}
