// Stand-in for Glide's AssetUriLoader: file:///android_asset/ Uris read from the app's assets.
package loaders

import android.content.res.AssetManager
import android.net.Uri

class AssetModelLoader(private val kind: Int, private val assets: AssetManager, private val factory: Any) : app.handler.AssetLoader<Uri, Any> {
    override fun handles(model: Uri): Boolean =
        model.scheme == "file" && model.pathSegments.firstOrNull() == "android_asset"

    override fun load(model: Uri): Any? = assets.open(model.pathSegments.drop(1).joinToString("/"))
}

/** Glide's AssetUriLoader.AssetFetcherFactory. */
interface FetcherFactory {
    fun buildFetcher(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.e_2<*>
}
