package app.media.util

import android.content.Context

/** A media picker; its rows are inflated from its context (DeferredSupplier kind 6). */
open class MediaSelector(val context: Context)
