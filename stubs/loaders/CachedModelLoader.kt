// Stand-in for a Glide model loader that keeps the models it has seen in a ModelCache (so equal
// models share one key) and streams each from its URL.
package loaders

import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import java.net.URL

class CachedModelLoader(private val cache: ModelCache<Any, Any>, private val kind: Int) : ModelLoader<Uri, InputStream> {
    override fun handles(model: Uri) = true

    override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        val cached = (cache.get(model, 0, 0) ?: model.also { cache.put(model, 0, 0, it) }) as Uri
        return ModelLoader.LoadData(ObjectKey(cached), UrlFetcher(cached))
    }

    private class UrlFetcher(private val uri: Uri) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) = try {
            callback.onDataReady(URL(uri.toString()).openStream().also { stream = it })
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }

        override fun cleanup() { stream?.close() }
        override fun cancel() {}
        override fun getDataClass() = InputStream::class.java
        override fun getDataSource() = DataSource.REMOTE
    }
}
