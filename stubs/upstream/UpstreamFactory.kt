// Stand-in for ExoPlayer's DefaultHttpDataSource.Factory: readers that open http(s) Uris.
package upstream

import datasource.DataReader
import datasource.SourceFactory

class UpstreamFactory(private val kind: Int) : SourceFactory {
    override fun createFactory(): DataReader = object : DataReader {
        override fun open(uri: android.net.Uri) = java.net.URL(uri.toString()).openStream()
    }
}
