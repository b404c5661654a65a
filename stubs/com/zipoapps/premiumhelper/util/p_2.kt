// Stand-in for the util helpers of the PremiumHelper library (com.zipoapps.premiumhelper.util),
// written from the app's calls: toast, locale wrapping, onboarding check, activity lookup,
// document ids, scope cancelling; its ads ("happy moment") show nothing.
package com.zipoapps.premiumhelper.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.Toast
import com.jalleria.videophoto.common.MyApplication
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

object p_2 {
    /** Shows a toast; [message] is a string resource id or a text. Without a context nothing shows. */
    @JvmStatic
    fun g1(context: Context?, message: Any?, long: Boolean) {
        if (context == null) return
        val text = if (message is Int) context.getString(message) else message.toString()
        Toast.makeText(context, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** DivKit: the focus tracker is told which view an action is about to focus. */
    @JvmStatic
    fun B(view: android.view.View, tracker: app.div.InputFocusTracker) {
        tracker.focusedView = view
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

    /** The id part of a document Uri ("primary:Music/a.mp3" gives "Music/a.mp3", "audio:12" gives "12"). */
    @JvmStatic
    fun e0(context: Context, uri: Uri): String {
        val id = if (DocumentsContract.isDocumentUri(context, uri)) DocumentsContract.getDocumentId(uri)
        else uri.lastPathSegment ?: ""
        return id.substringAfter(':')
    }

    /** Cancels the coroutines of [scope]. */
    @JvmStatic
    fun t0(scope: CoroutineScope) = scope.cancel()

    /** The "happy moment" after a finished action, where PremiumHelper may show an ad; ads show nothing here. */
    @JvmStatic
    fun u(activity: Activity) {
    }

    /** Runs [block] once [activity]'s window is up (PremiumHelper is ready at once here). */
    @JvmStatic
    fun C(activity: Activity, block: () -> Unit) {
        activity.window.decorView.post { block() }
    }

    /** DivKit: the typeface [provider] gives for [weight]; bold weights take its bold face. */
    @JvmStatic
    fun m0(weight: font.FontWeight, provider: typefaces.TypefaceProvider): android.graphics.Typeface =
        if (weight == font.FontWeight.BOLD) provider.getBold() else provider.getRegular()
    /** A file the app could not remove: logged, the action goes on. */
    @JvmStatic
    fun t0(context: Context) {
        android.util.Log.w("VaultFiles", "could not remove a file (${context.packageName})")
    }

    /** The "happy moment" after a finished vault action, like [u]: ads show nothing here. */
    @JvmStatic
    fun G0(context: Context) {
    }

    /** DivKit's rounded rectangle of an indicator item, its sizes scaled by [scale]. */
    @JvmStatic
    fun L(color: Int, width: Float, height: Float, cornerRadius: Float, scale: Float, strokeWidth: Float?, strokeColor: Int?) =
        app.indicator.RoundedRectItem(color, app.indicator.RoundedRectSpacing(width * scale, height * scale, cornerRadius * scale), strokeWidth, strokeColor)

    /** DivKit's size in [unit] to pixels. */
    @JvmStatic
    fun j1(value: Long, metrics: android.util.DisplayMetrics, unit: schema.SizeUnit): Int = when (unit) {
        schema.SizeUnit.DP -> (value * metrics.density).toInt()
        schema.SizeUnit.SP -> (value * metrics.scaledDensity).toInt()
        schema.SizeUnit.PX -> value.toInt()
    }

    /** DivKit's fixed size (DivFixedSize) to pixels. */
    @JvmStatic
    fun f1(size: schema.FixedSize, metrics: android.util.DisplayMetrics, resolver: expressions.Resolver): Float =
        j1((size.value.evaluate(resolver) as Number).toLong(), metrics, size.unit).toFloat()

    /** The same conversion, as DivKit's indicator spacing calls it. */
    @JvmStatic
    fun d1(size: schema.FixedSize, metrics: android.util.DisplayMetrics, resolver: expressions.Resolver): Float = f1(size, metrics, resolver)
    /** The image scale type for a div scale mode. */
    @JvmStatic
    fun Y0(mode: model.ScaleMode): android.widget.ImageView.ScaleType = when (mode) {
        model.ScaleMode.FILL -> android.widget.ImageView.ScaleType.CENTER_CROP
        model.ScaleMode.NO_SCALE -> android.widget.ImageView.ScaleType.CENTER
        model.ScaleMode.FIT -> android.widget.ImageView.ScaleType.FIT_CENTER
    }
}
