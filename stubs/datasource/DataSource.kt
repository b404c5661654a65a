// Stand-in for ExoPlayer's DataSource, DataSource.Factory and DefaultHttpDataSource: an HTTP source
// with its connect and read timeouts and default request headers (it never connects here).
package datasource

import http.RequestProperties

interface DataSource

interface DataSourceFactory {
    fun createDataSource(): DataSource
}

class HttpDataSource(
    val connectTimeoutMillis: Int,
    val readTimeoutMillis: Int,
    val requestProperties: RequestProperties
) : DataSource
