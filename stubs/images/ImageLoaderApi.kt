// Stand-ins for DivKit's image loader interface, its callback and its load handle.
package images

interface ImageCallback {
    fun onSuccess(image: Any)

    fun onError()
}

fun interface LoadReference {
    fun cancel()
}

interface ImageLoaderApi {
    fun hasSvgSupport(): Boolean?

    fun loadImage(imageUrl: String, callback: ImageCallback): LoadReference

    fun loadImageBytes(imageUrl: String, callback: ImageCallback): LoadReference

    fun loadImage(imageUrl: String, callback: ImageCallback, options: Int): LoadReference

    fun loadImageBytes(imageUrl: String, callback: ImageCallback, options: Int): LoadReference
}
