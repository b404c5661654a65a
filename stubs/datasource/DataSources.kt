// Stand-ins for ExoPlayer's DataSource.Factory and DataSource, and DefaultDataSource (a reader
// that serves the app's assets and files through the context, and the rest through its upstream).
package datasource

import android.content.Context
import java.io.InputStream

interface DataReader {
    fun open(uri: android.net.Uri): InputStream
}

interface SourceFactory {
    fun createFactory(): DataReader
}

class ContextDataReader(private val context: Context, private val upstream: DataReader) : DataReader {
    /**
     * Scheme-less paths go upstream here, whereas ExoPlayer's DefaultDataSource reads them as
     * local files.
     */
    override fun open(uri: android.net.Uri): InputStream = when (uri.scheme) {
        "asset" -> context.assets.open(uri.path!!.trimStart('/'))
        "file", "content", "android.resource" -> context.contentResolver.openInputStream(uri)!!
        else -> upstream.open(uri)
    }
}
