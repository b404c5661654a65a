// Stand-in for androidx.concurrent's CallbackToFutureAdapter.getFuture (R8 placed it here as e_2.s):
// a future that the resolver completes; and for androidx.documentfile's single-column queries
// (queryForString / queryForLong, R8 placed here as e_2.y / e_2.x).
package com.bumptech.glide

import android.content.Context
import android.net.Uri
import app.futures.FutureChain
import app.tasks.ResolverTask

object e_2 {
    @JvmStatic
    fun s(resolver: ResolverTask): FutureChain = FutureChain().also { resolver.attachCompleter(it) }

    /** The string in [column] of the row behind [uri], or null. */
    @JvmStatic
    fun y(context: Context, uri: Uri, column: String): String? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
        }

    /** The number in [column] of the row behind [uri], or 0. */
    @JvmStatic
    fun x(context: Context, uri: Uri, column: String): Long =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L
        } ?: 0L
}
