// Stand-ins for Glide's model-loader types (ModelLoaderFactory, ModelLoader, MultiModelLoaderFactory,
// ResourceUriLoader, a delegating loader), its UriLoader fetcher factory, and Play Core's update host.
package app.handler

import android.content.Context
import android.content.res.Resources
import android.net.Uri

interface AssetLoader<M, D> {
    fun handles(model: M): Boolean

    fun load(model: M): D?
}

interface LoaderFactory {
    fun newLoader(multiFactory: MultiLoaderFactory?): AssetLoader<*, *>
}

interface UriFetcherFactory {
    fun openDataFetcher(data: Uri): com.bumptech.glide.load.data.e_2<*>
}

/** The loaders registered by model and data class. */
class MultiLoaderFactory {
    private val loaders = HashMap<Pair<Class<*>, Class<*>>, AssetLoader<*, *>>()

    fun register(model: Class<*>, data: Class<*>, loader: AssetLoader<*, *>) {
        loaders[model to data] = loader
    }

    fun build(model: Class<*>, data: Class<*>): AssetLoader<*, *> =
        loaders[model to data] ?: throw IllegalStateException("No loader for $model to $data")
}

/** android.resource Uris of this app's resources, handed to the Uri loader. */
class ResourceUriLoader(private val resources: Resources, private val uriLoader: AssetLoader<*, *>) : AssetLoader<Uri, Any> {
    /**
     * Any android.resource Uri passes here, while Glide's ResourceUriLoader also requires the
     * authority to be this app's package.
     */
    override fun handles(model: Uri): Boolean = model.scheme == "android.resource"

    @Suppress("UNCHECKED_CAST")
    override fun load(model: Uri): Any? = (uriLoader as AssetLoader<Uri, Any>).load(model)
}

/** Loads through the factory's own loader. */
class DelegatingLoader(private val factory: LoaderFactory) : AssetLoader<Any, Any> {
    override fun handles(model: Any): Boolean = true

    override fun load(model: Any): Any? = model
}

class AppUpdateHost(@JvmField val context: Context)
