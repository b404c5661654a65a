package app.home.actions

import android.content.Context
import app.ui.ProgressPresenter
import app.util.LazyUtils

class ResourceHolder(ctx: Context): ProgressPresenter(ctx) {

    /**
     * Kept as a property so SaveModelsCallback can read it.
     */
    val context: Context = ctx

    val firstLazy by LazyUtils.lazyValue { }

    val secondLazy by LazyUtils.lazyValue { }
}
