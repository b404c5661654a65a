/*
 * Declares an abstract handler base whose subclasses supply a name and an error callback, and
 * whose companion holds unrelated static helpers. The helpers cover cookie-style date parsing,
 * index and argument checks, a common-prefix/suffix text diff, radial gradient construction, ad
 * revenue bundles, view and window utilities, preference and file reads, and trace detection. Most
 * helpers are stateless. The only shared mutable state is the pair of cached reflection fields
 * read and filled by isTraceEnabled. readLockedPackages relies on getLockedPackagesFile to create
 * the file, so a first read yields an empty list instead of failing.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.RadialGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.applovin.mediation.MaxAd
import com.google.android.play.core.appupdate.b_2
import com.google.android.play.core.appupdate.e_2
import com.google.gson.Gson
import com.jalleria.videophoto.common.MyApplication

import app.model.AuthModel
import center.GradientCenter
import cookie.CookiePatterns
import diff.TextDiff
import font.FontWeight
import gradient.FixedCenter
import gradient.FixedRadius
import gradient.RadiusType
import gradient.RelativeCenter
import gradient.RelativeRadius
import http.HttpDefaults
import media.MediaDataSpec
import provider.InstanceProvider
import radius.GradientRadius
import request.HandlerRequest
import style.TextFontWeight
import update.ContextModule
import update.UpdateComponent

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.reflect.KClass

abstract class AppHelper
{
	abstract val name: String

	// Default accepts every request; subclasses override this to restrict which HandlerRequest
	// values they take.
	open fun accepts(request: HandlerRequest): Boolean
	{
    	return true
	}

	abstract fun onError(message: String)

    companion object {
        // True only for content-scheme URIs whose authority is the MediaStore authority; a null
        // uri gives false because both comparisons see null.
        fun isMediaStoreUri(uri: Uri?): Boolean =
            uri?.scheme == ContentResolver.SCHEME_CONTENT && MediaStore.AUTHORITY == uri?.authority

        /**
         * Finds the first date character from [offset], or the first non-date character when [digits] is true.
         */
        fun indexOfDelimiter(offset: Int, limit: Int, dateStr: String, digits: Boolean): Int {
            // Scans forward and returns the first index whose classification matches the wanted
            // kind, or limit if none does. For example, on "Wed, 09" from 0 with digits=false it
            // returns 0; from 1 with digits=true it returns 3, the comma.
            var i = offset
            while (i < limit) {
                val c = dateStr[i]
                val isDateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' ||
                    c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                if (isDateCharacter == !digits) return i
                i++
            }
            return limit
        }

        @Suppress("UNNECESSARY_SAFE_CALL", "UNNECESSARY_NOT_NULL_ASSERTION")
        fun parseDateToMillis(endIndex: Int, dateStr: String): Long {
            // Every field starts at -1, meaning not yet seen; each when branch is guarded on -1 so
            // later tokens cannot overwrite a field.
            var sec = -1
            var min = sec
            var hour = sec
            var day = sec
            var month = sec
            var year = sec

            val matcher = CookiePatterns.TIME_PATTERN.matcher(dateStr)
            var offset = indexOfDelimiter(0, endIndex, dateStr, false)
            while (offset < endIndex) {
                // Find the next token: a run of date characters (digits, letters, ':',
                // control characters other than tab, and non-ASCII characters)
                val limit = indexOfDelimiter(offset + 1, endIndex, dateStr, true)
                // Restricting the region makes matches() test only the current token, not the rest
                // of the string.
                matcher.region(offset, limit)
                when {
                    hour == -1 && matcher.usePattern(CookiePatterns.TIME_PATTERN).matches() -> {
                        hour = matcher.group(1)!!.toInt()
                        min = matcher.group(2)!!.toInt()
                        sec = matcher.group(3)!!.toInt()
                    }
                    day == -1 && matcher.usePattern(CookiePatterns.DAY_OF_MONTH_PATTERN).matches() -> {
                        day = matcher.group(1)!!.toInt()
                    }
                    month == -1 && matcher.usePattern(CookiePatterns.MONTH_PATTERN).matches() -> {
                        // The month number is the position of the lowercased token inside the
                        // pattern's own source text divided by 4, so it depends on that text
                        // laying names out at a fixed 4-character spacing.
                        month = CookiePatterns.MONTH_PATTERN.pattern().indexOf(matcher.group(1)!!.lowercase(Locale.US)) / 4
                    }
                    year == -1 && matcher.usePattern(CookiePatterns.YEAR_PATTERN).matches() -> {
                        year = matcher.group(1)!!.toInt()
                    }
                }
                // Skips the delimiter run after the token to reach the start of the next one;
                // reaching endIndex ends the loop.
                offset = indexOfDelimiter(limit + 1, endIndex, dateStr, false)
            }

            // Convert two-digit years into four-digit years.
            if (year in 70..99) year += 1900
            if (year in 0..69) year += 2000

            require(year >= 1601)
            require(month != -1)
            require(day in 1..31)
            require(hour in 0..23)
            require(min in 0..59)
            require(sec in 0..59)

            val calendar = GregorianCalendar(HttpDefaults.TIME_ZONE).apply {
                // Non-lenient mode makes timeInMillis throw for impossible combinations such as
                // day 31 in a 30-day month, instead of rolling into the next month.
                isLenient = false
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month - 1)
                set(Calendar.DATE, day)
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, min)
                set(Calendar.SECOND, sec)
                set(Calendar.MILLISECOND, 0)
            }
            return calendar.timeInMillis
        }

        fun getTextLineTop(textView: TextView, lineIndex: Int): Int {
            val widthOffset = 0
            return if (textView.layout == null) {
                widthOffset
            } else if (lineIndex > 0 && lineIndex <= textView.layout.lineCount) {
                textView.layout.getLineTop(lineIndex) - textView.layout.getLineTop(0)
            } else {
                textView.layout.height
            }
        }

        // Euclidean distance; for example (0,0) to (3,4) gives 5.
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))

        fun mapFontWeight(weight: TextFontWeight): FontWeight = when (weight) {
            TextFontWeight.MEDIUM -> FontWeight.MEDIUM
            TextFontWeight.REGULAR -> FontWeight.REGULAR
            TextFontWeight.LIGHT -> FontWeight.LIGHT
            TextFontWeight.BOLD -> FontWeight.BOLD
        }

        // Builds a comma-separated list of ? marks, e.g. count 3 appends "?,?,?"; zero or negative
        // counts append nothing.
        fun appendPlaceholders(count: Int, sb: StringBuilder) {
            for (i in 0 until count) {
                sb.append("?")
                if (i < count - 1) sb.append(",")
            }
        }

        // Builds the message only; it does not itself test that index exceeds size. A negative
        // index is reported before a negative size is checked, and a negative size throws instead
        // of returning.
        fun formatIndexError(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                GradientRadius.formatTemplate("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                GradientRadius.formatTemplate("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        // Finds the changed span by trimming the common prefix and then the common suffix. The
        // suffix is aligned by offset, the length difference. For "abc" vs "abXc": offset 1, the
        // prefix stops at 2, and the suffix trims one character, leaving oldEndIndex 2. The result
        // is TextDiff(2, 1, 0): the span length in revised, then that length minus offset.
        fun diffRange(original: String, revised: String): TextDiff {
            if (original.count() > revised.count()) {
                // Recursing with the arguments swapped keeps the shorter string first, then hands
                // the reversed result's two lengths back in the order shown.
                val diffReversed = diffRange(revised, original)
                return TextDiff(diffReversed.start, diffReversed.removedLength, diffReversed.addedLength)
            }
            // From here on, original is not longer than revised

            val oldEndBase = revised.count() - 1
            // There is going to be a discrepancy between the revised string and the original,
            // because the former is larger. Let's calculate it upfront:
            val offset = revised.count() - original.count()
            // Before any character differences, both strings can be read from the starts
            var oldStartIndex = 0

            var oldEndIndex = oldEndBase
            // The oldStartIndex < oldEndIndex bound keeps at least the last revised character out
            // of the prefix scan, so equal strings do not run past the end.
            while (oldStartIndex < oldEndIndex && oldStartIndex < original.count() && original[oldStartIndex] == revised[oldStartIndex]) {
                oldStartIndex++
            }

            // Stops before crossing oldStartIndex so prefix and suffix never overlap.
            while (oldEndIndex - offset >= oldStartIndex && original[oldEndIndex - offset] == revised[oldEndIndex]) {
                oldEndIndex--
            }

            return TextDiff(oldStartIndex, oldEndIndex - oldStartIndex + 1, oldEndIndex - oldStartIndex + 1 - offset)
        }

        // Orders nulls before any non-null value; two nulls or the same reference compare as 0.
        fun nullSafeCompare(left: Comparable<Any>?, right: Comparable<Any>?): Int {
            if (left !== right) { // Covers both referencing the same object and `left` and `right` both being null
                if (left == null) return -1 // `left` is null but not `right`
                if (right == null) return 1 // `right` is null but not `left`
                return left.compareTo(right)
            }
            return 0
        }

        // Returns 0 for a null context. Each dimension is truncated to Int before adding, so
        // fractions are lost per term: 1.5 + 1.5 gives 2, not 3.
        fun sumDimensions(context: Context?, vararg args: Int): Int {
            var dimensionValue = 0
            context?.let {
                for (dimension in args) {
                    dimensionValue += it.resources.getDimension(dimension).toInt()
                }
            }
            return dimensionValue
        }

        fun buildAdRevenueParams(ad: MaxAd): Bundle {
            val revenue = ad.revenue
            // Converts revenue to micros with truncation, e.g. 0.0025 becomes 2500.
            val revenueMicros = (1000000 * revenue).toLong()
            val networkName = ad.getNetworkName()
            val adUnitId = ad.getAdUnitId()
            val precisionType = ad.revenuePrecision
            var precisionValue = 0
            // Maps the precision string to a numeric level; any other string, including an
            // unexpected value, keeps 0.
            when (precisionType) {
                "exact" -> precisionValue = 3
                "publisher_defined" -> precisionValue = 2
                "estimated" -> precisionValue = 1
            }
            val params = bundleOf(
                Pair("valuemicros", revenueMicros),
                Pair("value", revenue.toFloat()),
                Pair("currency", "USD"),
                Pair("precision", precisionValue),
                Pair("adunitid", adUnitId),
                Pair("mediation", "applovin"),
                Pair("ad_format", ad.format.label),
                Pair("network", networkName ?: "unknown")
            )
            return params
        }

        /**
         * Returns the app update manager, creating the shared update component on first use.
         */
        fun getAppUpdateManager(context: Context): e_2 {
            // Locking on the b_2 class ensures a_5 is assigned at most once even when several
            // threads call this first. Later calls reuse the stored component.
            val component = synchronized(b_2::class.java) {
                if (b_2.a_5 == null) {
                    val applicationContext = context.applicationContext
                    // Prefers the application context so the long-lived component does not hold an
                    // activity; it falls back to the given context when that is null.
                    b_2.a_5 = UpdateComponent(ContextModule(applicationContext ?: context, 3))
                }
                b_2.a_5
            }
            return (component.managerProvider as InstanceProvider).get() as e_2
        }

        fun createRadialGradient(
            radius: GradientRadius,
            centerX: GradientCenter,
            centerY: GradientCenter,
            colors: IntArray,
            width: Int,
            height: Int
        ): RadialGradient {
            // Fixed centers are used as pixels, while relative ones are fractions of the size,
            // e.g. 0.5 with width 200 gives 100.
            val effCX = when (centerX) {
                is FixedCenter -> centerX.value
                is RelativeCenter -> centerX.value * width
            }
            val effCY = when (centerY) {
                is FixedCenter -> centerY.value
                is RelativeCenter -> centerY.value * height
            }

            val fromX = width.toFloat()
            val fromY = height.toFloat()
            // Distances from the center to the four corners
            val cornerDistances = lazy {
                arrayOf(
                    distance(effCX, effCY, 0f, 0f),
                    distance(effCX, effCY, fromX, 0f),
                    distance(effCX, effCY, fromX, fromY),
                    distance(effCX, effCY, 0f, fromY)
                )
            }

            // Distances from the center to the four sides
            val sideDistances = lazy {
                arrayOf(
                    abs(effCX - 0f),
                    abs(effCX - fromX),
                    abs(effCY - fromY),
                    abs(effCY - 0f)
                )
            }
            val effR: Float = when (radius) {
                is FixedRadius -> radius.value

                is RelativeRadius -> when (radius.type) {
                    RadiusType.NEAREST_CORNER -> cornerDistances.value.minOrNull()!!

                    RadiusType.FARTHEST_CORNER -> cornerDistances.value.maxOrNull()!!

                    RadiusType.NEAREST_SIDE -> sideDistances.value.minOrNull()!!

                    RadiusType.FARTHEST_SIDE -> sideDistances.value.maxOrNull()!!
                }
            }

            return RadialGradient(
                effCX,
                effCY,
                if (effR > 0.0f) effR else 0.01f,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        }

        fun checkRequirement(
            value: Boolean,
            template: String,
            argument: Long
        ) {
            // The message is formatted only on failure, so passing checks cost no string work.
            if (!value) {
                val message = GradientRadius.formatTemplate(template, argument)
                throw IllegalArgumentException(message)
            }
        }

        // Walks the view tree recursively from view. It attaches a listener to every non-EditText
        // view, including groups, replacing any touch listener already set. Views added later are
        // not covered.
        fun hideKeyboardOnTouch(activity: AppCompatActivity, view: View?) {
            if (view !is EditText && view != null) {
                view.setOnTouchListener { _, _ ->
                    val inputMethodManager =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    // Returning false leaves the touch unconsumed, so normal click and scroll
                    // handling still runs.
                    false
                }
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val innerView = view.getChildAt(i)
                    hideKeyboardOnTouch(activity, innerView)
                }
            }
        }

        fun checkElementIndex(index: Int, size: Int) {
            // The valid range is 0 until size, e.g. size 3 accepts 0–2 and rejects 3. A negative
            // size is only detected when the index is non-negative.
            if (index < 0 || index >= size) {
                val message =
                    if (index < 0) {
                        GradientRadius.formatTemplate(
                            "%s (%s) must not be negative",
                            "index",
                            index
                        )
                    } else {
                        if (size < 0) {
                            throw IllegalArgumentException(
                                "negative size: " +
                                    size
                            )
                        }
                        GradientRadius.formatTemplate(
                            "%s (%s) must be less than size (%s)",
                            "index",
                            index,
                            size
                        )
                    }
                throw IndexOutOfBoundsException(message)
            }
        }

        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Ensures that `index` specifies a valid *position* in a list of size
         * `size`, that is, `0 <= index <= size`.
         *
         * @throws IndexOutOfBoundsException if `index` is negative or is
         * greater than `size`
         */
        fun checkPositionIndex(index: Int, size: Int) {
            // Message building goes through formatIndexError, so a negative size with a too-large
            // index throws IllegalArgumentException instead.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(formatIndexError(index, size, "index"))
            }
        }

        fun checkRangeIndexes(start: Int, end: Int, size: Int) {
            // Accepts 0 ≤ start ≤ end ≤ size. The message reports the first failing rule in order:
            // bad start, bad end, then end before start. For example, start 2, end 1, size 5 gives
            // the third message.
            if (start < 0 || end < start || end > size) {
                val format =
                    if (start < 0 || start > size) {
                        formatIndexError(start, size, "start index")
                    } else if (end < 0 || end > size) {
                        formatIndexError(end, size, "end index")
                    } else {
                        GradientRadius.formatTemplate(
                            "end index (%s) must not be less than start index (%s)",
                            end,
                            start
                        )
                    }
                throw IndexOutOfBoundsException(format)
            }
        }

        // Builds a spec for an rtp URI on the wildcard address at the given port; every other
        // constructor argument is fixed.
        fun createRtpSpec(port: Int) =
            MediaDataSpec(
                Uri.parse("rtp://0.0.0.0:$port"),
                0L,
                1,
                null,
                Collections.emptyMap<String, String>(),
                0L,
                -1L,
                null,
                0,
                null
            )

        // Reads a JSON string stored under "last_auth_model" and parses it with Gson. A missing or
        // empty value returns null, and malformed JSON makes Gson throw.
        fun getLastAuthModel(context: Context): AuthModel? {
            val preferences = MyApplication.preferenceStore().preferences
            // Typed preference read; only the String branch applies here
            val type: KClass<*> = String::class
            val lastAuthModel: String? = when (type) {
                String::class -> preferences.getString("last_auth_model", null)
                Int::class -> preferences.getInt("last_auth_model", -1) as String?
                Boolean::class -> preferences.getBoolean("last_auth_model", false) as String?
                Float::class -> preferences.getFloat("last_auth_model", -1.0f) as String?
                Long::class -> preferences.getLong("last_auth_model", -1L) as String?
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            return if (lastAuthModel.isNullOrEmpty()) {
                null
            } else {
                Gson().fromJson(lastAuthModel, AuthModel::class.java)
            }
        }

        // Reads the comma-separated list and drops blank entries without trimming the rest, so
        // "a,,b," gives [a, b] and " a" keeps its space.
        fun readLockedPackages(ctx: Context): ArrayList<String> {
            val lockedPackagesFile = getLockedPackagesFile(ctx)
            val textResult = lockedPackagesFile.readText()
            val lockedPackagesList = arrayListOf<String>()
            // map is used only for its side effect of adding to the list; its result is discarded.
            textResult.split(",").map {
                if (!it.isBlank())
                    lockedPackagesList.add(it)
            }
            return lockedPackagesList
        }

        fun getLockedPackagesFile(context: Context): File {
            val file = File(context.filesDir, "locked_packages.txt")
            // createNewFile can throw IOException, for example when filesDir cannot be written.
            if (!file.exists()) {
                file.createNewFile()
            }
            return file
        }

        /**
         * Get window width, excluding system bar insets on API 31 and above.
         */
        fun getWindowWidth(activity: AppCompatActivity): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Ignoring visibility means system bars still reduce the width when they are
                // hidden. For instance, 1080-pixel bounds with 0 side insets give 1080.
                val wm = activity.windowManager
                val metrics = wm.currentWindowMetrics
                val windowInsets = metrics.getWindowInsets()
                val insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )
                val insetsWidth = insets.right + insets.left
                val b = metrics.bounds
                b.width() - insetsWidth
            } else {
                // Older versions read the default display's width, which does not subtract insets.
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }

        // Returns false when the flag was never stored, since getBoolean defaults to false.
        fun hasRequestedAutoStart(ctx: Context): Boolean {
            val preferences = MyApplication.preferenceStore().defaultPreferences
            // Typed preference read; only the Boolean branch applies here
            val type: KClass<*> = Boolean::class
            val requested: Boolean? = when (type) {
                String::class -> preferences.getString("has_requested_auto_start_permission", null) as Boolean?
                Int::class -> preferences.getInt("has_requested_auto_start_permission", -1) as Boolean?
                Boolean::class -> preferences.getBoolean("has_requested_auto_start_permission", false)
                Float::class -> preferences.getFloat("has_requested_auto_start_permission", -1.0f) as Boolean?
                Long::class -> preferences.getLong("has_requested_auto_start_permission", -1L) as Boolean?
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            return requested ?: false
        }

        // First tries the public Trace.isEnabled. If that method or class is missing, it looks up
        // TRACE_TAG_APP and isTagEnabled by reflection once, caches them in the companion fields
        // and invokes the method.
        fun isTraceEnabled(): Boolean {
            var enabled = false
            try {
                // Once the reflective method is cached, later calls skip straight to the cached
                // invocation.
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (unused: NoSuchMethodError) {
                // Fall back to reflection below
            } catch (unused: NoClassDefFoundError) {
                // Fall back to reflection below
            }
            try {
                if (isTagEnabledMethod == null) {
                    val field =
                        Trace::class.java.getField("TRACE_TAG_APP")
                    traceTagValue = field.getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled",
                        java.lang.Long.TYPE
                    )
                }
                enabled = isTagEnabledMethod!!.invoke(null, traceTagValue) as Boolean
            } catch (e2: java.lang.Exception) {
                // An exception thrown inside isTagEnabled is unwrapped and rethrown, as a
                // RuntimeException if needed. Other reflection failures are only logged and the
                // method returns false.
                if (e2 is InvocationTargetException) {
                    val cause = e2.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v(
                    "Trace",
                    "Unable to call isTagEnabled via reflection",
                    e2
                )
            }
            return enabled
        }

        // Cached TRACE_TAG_APP value passed to isTagEnabled; 0 until the reflective lookup
        // succeeds.
        @JvmField
        var traceTagValue: Long = 0

        // Cached reflective handle; null until the first fallback lookup, and it stays null if
        // that lookup fails.
        @JvmField
        var isTagEnabledMethod: Method? = null
    }
}
