// Stand-ins for Glide's DataFetcher (e_2) and its Uri stream fetcher (a_2, kind names the data type).
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri
import java.io.InputStream

interface e_2<T> {
    /**
     * Returns the data directly, whereas Glide's DataFetcher.loadData takes a priority and a
     * callback instead.
     */
    fun loadData(): T?

    fun cleanup()
}

class a_2(private val resolver: ContentResolver, private val uri: Uri, private val kind: Int) : e_2<InputStream> {
    private var stream: InputStream? = null

    override fun loadData(): InputStream? = resolver.openInputStream(uri).also { stream = it }

    override fun cleanup() {
        stream?.close()
    }
}
