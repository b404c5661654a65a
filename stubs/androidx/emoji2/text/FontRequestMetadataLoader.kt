// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (package-private): fetches
// the emoji font through a font provider and hands the loaded metadata to its callback.
package androidx.emoji2.text

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import emoji.MetadataRepo

interface MetadataLoaderCallback {
    fun onLoaded(repo: MetadataRepo)
    fun onFailed(error: Throwable?)
}

class FontRequestMetadataLoader(context: Context, private val request: FontRequest) {
    @JvmField val mContext: Context = context.applicationContext
    @JvmField val mLock = Any()
    @JvmField var mCallback: MetadataLoaderCallback? = null

    fun retrieveFontInfo(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(mContext, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        val fonts = result.fonts
        if (fonts.isEmpty()) throw RuntimeException("fetchFonts failed (empty result)")
        return fonts[0]
    }

    fun cleanUp() {
        // Only the callback is dropped here; emoji2's loader also unregisters its content
        // observer, removes its pending retry and shuts down its own executor.
        synchronized(mLock) { mCallback = null }
    }
}
