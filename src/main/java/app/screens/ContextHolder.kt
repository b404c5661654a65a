package app.screens

import android.content.Context

/** Something that holds the context the media repository is made from (DeferredSupplier kind 5). */
open class ContextHolder(val context: Context)
