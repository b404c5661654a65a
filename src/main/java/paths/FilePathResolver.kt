/*
 * Resolves a Uri to a path: a file Uri gives its own path, and any other Uri is read from the
 * MediaStore DATA column.
 */
package paths

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a Uri: a file Uri's own path, else the MediaStore DATA column of its row. */
object FilePathResolver {
    fun resolvePath(context: Context, uri: Uri): String? {
        // File Uris need no query, because the path is part of the Uri.
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        // Returns null when the query gives no cursor or no row; use closes the cursor in every
        // case.
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
