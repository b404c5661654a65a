// Stand-in for Glide's StreamAssetPathFetcher: an asset's stream.
package com.bumptech.glide.load.data

class AssetStreamFetcher(private val assets: android.content.res.AssetManager, private val path: String, private val kind: Int) : e_2<java.io.InputStream> {
    private var stream: java.io.InputStream? = null

    override fun loadData(): java.io.InputStream? = assets.open(path).also { stream = it }

    /**
     * An IOException on close propagates; Glide's fetcher swallows it.
     */
    override fun cleanup() {
        stream?.close()
    }
}
