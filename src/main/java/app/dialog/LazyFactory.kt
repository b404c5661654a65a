/*
 * Produces a value chosen by a numeric id each time it is invoked. Id 0 gives a dimension size in
 * whole pixels, 1 gives the app database instance, and 2 or any other id gives a new
 * ContextHelper.
 */
package app.dialog

import android.content.Context
import app.functions.ValueProvider
import app.media2.ContextHelper
import com.jalleria.videophoto.R
import com.jalleria.videophoto.data.AppDatabase

class LazyFactory(private val context: Context?, private val id: Int) : ValueProvider {
    override fun invoke(): Any {
        return when (id) {
            // getDimension returns pixels as a Float, and toInt truncates it. A null context
            // yields 0 instead of failing.
            0 -> context?.run { resources.getDimension(R.dimen.courselabelsize).toInt() } ?: 0
            1 -> {
                // Creates the shared database instance on first use
                AppDatabase.getInstance(context!!)
            }
            // Ids other than 0 dereference context with !!, so a null context throws
            // NullPointerException here.
            2 -> ContextHelper(context!!)
            else -> ContextHelper(context!!)
        }
    }
}
