// Stand-in for androidx.documentfile's single-column queries (DocumentsContractApi19.queryForString /
// queryForLong, package-private in the library; documentfile is not served).
package androidx.documentfile.provider

import android.content.Context
import android.net.Uri

object DocumentsContractApi19 {
    /** The string in [column] of the row behind [uri], or null. */
    @JvmStatic
    fun queryForString(context: Context, uri: Uri, column: String): String? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            // A failing query throws here; the library catches it, logs a warning and returns the
            // default.
            if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
        }

    /** The number in [column] of the row behind [uri], or 0. */
    @JvmStatic
    fun queryForLong(context: Context, uri: Uri, column: String): Long =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L
        } ?: 0L
}
