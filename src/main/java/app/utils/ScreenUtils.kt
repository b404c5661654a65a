/*
 * Forwards to AppHelper for the activity's window width and for the pixel size of the given
 * dimension ids.
 */
package app.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.util.AppHelper

/** Screen measures for list cells: the window width and dimension sizes in pixels. */
object ScreenUtils {
    fun screenWidth(activity: AppCompatActivity): Int = AppHelper.getWindowWidth(activity)

    fun dimensionPixels(context: Context?, vararg ids: Int): Int = AppHelper.sumDimensions(context, *ids)
}
