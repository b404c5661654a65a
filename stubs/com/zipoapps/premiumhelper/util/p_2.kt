// Stand-in for the util helpers of the PremiumHelper library (com.zipoapps.premiumhelper.util),
// written from the app's calls: toast, locale wrapping, onboarding check, activity lookup.
package com.zipoapps.premiumhelper.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.widget.Toast
import com.jalleria.videophoto.common.MyApplication
import java.util.Locale

object p_2 {
    /** Shows a toast; [message] is a string resource id or a text. */
    @JvmStatic
    fun g1(context: Context, message: Any, long: Boolean) {
        val text = if (message is Int) context.getString(message) else message.toString()
        Toast.makeText(context, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** Wraps [base] in a context whose resources use [language]; an empty language keeps the base's. */
    @JvmStatic
    fun k1(activity: Context?, base: Context, language: String?): ContextWrapper {
        if (language.isNullOrEmpty()) return ContextWrapper(base)
        val locale = Locale.forLanguageTag(language)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return ContextWrapper(base.createConfigurationContext(config))
    }

    /** True while the onboarding pages have not been walked through. */
    @JvmStatic
    fun v0(context: Context): Boolean =
        !MyApplication.instance.preferences.getBoolean("onboarding_status", false)

    /** The activity behind [context], unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun X(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
