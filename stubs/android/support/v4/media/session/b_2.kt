// Stand-in for a shared-preferences helper: writes one typed value into the given SharedPreferences.
package android.support.v4.media.session

import android.content.SharedPreferences

object b_2 {
    /** Saves [value] under [key], typed by its class; a null value removes the key. */
    @JvmStatic
    fun G(key: String, value: Any?, prefs: SharedPreferences) {
        prefs.edit().apply {
            when (value) {
                null -> remove(key)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    // Other names the callers use for the same writer
    @JvmStatic
    fun putString(key: String, value: Any?, prefs: SharedPreferences) = G(key, value, prefs)

    @JvmStatic
    fun saveString(key: String, value: Any?, prefs: SharedPreferences) = G(key, value, prefs)

    /** The rounded shape of the rate dialog's buttons (PremiumHelper's selector parts). */
    @JvmStatic
    fun i(): android.graphics.drawable.ShapeDrawable {
        val r = 8f * android.content.res.Resources.getSystem().displayMetrics.density
        return android.graphics.drawable.ShapeDrawable(android.graphics.drawable.shapes.RoundRectShape(FloatArray(8) { r }, null, null))
    }
}
