/*
 * Holds stateless text formatters for numbers, item counts, durations and file sizes. Number
 * formatting always uses Locale.ENGLISH, giving comma grouping and a dot decimal separator.
 * formatCount scales a count by thousand, million or billion, passes the result to formatNumber,
 * and fills the matching string resource. formatNumber in turn uses hasFraction to decide whether
 * Float and Double values get decimals.
 */
package app.dialog

import android.content.Context
import util.Utils
import com.jalleria.videophoto.R
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Locale

object FormatUtils {
    /**
     * Fixed locale, so output does not depend on the device language. For example, 1234567 is
     * written "1,234,567".
     */
    val defaultLocale = Locale.ENGLISH
    /**
     * The thresholds are Floats, so Long comparisons in formatCount convert the count to Float.
     */
    val THOUSAND = 1_000f
    val MILLION = THOUSAND * 1_000
    val BILLION = MILLION * 1_000

    /**
     * Picks a format pattern by the runtime type of number. Int, BigInteger and Long use "%,.00f",
     * meaning zero decimals. Float and Double get precision decimals only when hasFraction is
     * true. BigDecimal always gets precision decimals. Any other Number type, such as Short,
     * returns "NaN".
     */
    fun formatNumber(number: Number, precision: Int): String {
        return when {
            number is Int -> String.format(
                defaultLocale, "%,.00f",
                Utils.roundFloat(number.toFloat() * 100.0f) / 100.0f
            )
            number is BigInteger -> String.format(
                defaultLocale, "%,.00f", BigDecimal(number)
            )
            // The pattern is built as "%,.0" plus the digit count, so precision 2 gives "%,.02f"
            // (two decimals) and 0 gives "%,.00f". The value is scaled by 100, passed through
            // Utils.roundFloat, then divided by 100.
            number is Float -> String.format(
                defaultLocale,
                "%,.0" + (if (hasFraction(number)) precision else 0) + "f",
                Utils.roundFloat(number.toFloat() * 100.0f) / 100.0f
            )
            number is Double -> String.format(
                defaultLocale,
                "%,.0" + (if (hasFraction(number)) precision else 0) + "f",
                BigDecimal.valueOf(number as Double)
            )
            number is Long -> String.format(
                defaultLocale, "%,.00f",
                BigDecimal.valueOf(number as Long)
            )
            number is BigDecimal -> String.format(
                defaultLocale,
                "%,.0$precision" + "f",
                number
            )
            else -> "NaN"
        }
    }

    /** A size in bytes as the device shows file sizes, e.g. 1536 gives "1.5 kB". */
    fun formatSize(ctx: Context, bytes: Long): String = android.text.format.Formatter.formatShortFileSize(ctx, bytes)

    /**
     * Pads single digits with a leading zero: 7 gives "07" and 12 gives "12".
     */
    fun twoDigits(value: Int): String =
        if (value >= 10) value.toString() else "0$value"

    /**
     * A value has a fraction when its ceiling is larger than itself: 1.5 gives ceil 2.0, so true,
     * while 2.0 gives false. Non-floating types always report false.
     */
    fun hasFraction(number: Number): Boolean {
        return when (number) {
            is Float -> kotlin.math.ceil(number as Float) > number
            is Double -> kotlin.math.ceil(number as Double) > number
            else -> false
        }
    }


    /**
     * duration is in milliseconds, and ms actually holds whole seconds. For example, 3_725_000
     * becomes 3725 s, which gives seconds 5, minutes 62 % 60 = 2 and hours 1, so the result is
     * "01:02:05". Hours are not wrapped, so 100 h prints "100".
     */
    fun formatDuration(duration: Int): String {
        val ms = duration / 1000
        val seconds = ms % 60
        val minutes = if (ms >= 60) (ms / 60) % 60 else 0
        val hours = (ms / 60) / 60
        return "${twoDigits(hours)}:${twoDigits(minutes)}:${twoDigits(seconds)}"
    }
    /**
     * Because number is a Long, the boxed value is a Long and the else branch decides the result.
     * Example: 1_500_000 reaches the MILLION branch as 1.5f, which has a fraction and is written
     * with two decimals. 2_000_000 gives 2.0f and is written with no decimals.
     */
    fun formatCount(ctx: Context, number: Long): String {
        val value: Any = number
        return when {
            value is Int -> when {
                value >= BILLION -> String.format(
                    ctx.getString(R.string._x_billion_items),
                    formatNumber(number.toFloat() / BILLION, 2)
                )
                value >= MILLION -> String.format(
                    ctx.getString(R.string._x_million_items),
                    formatNumber(number.toFloat() / MILLION, 2)
                )
                value >= THOUSAND -> String.format(
                    ctx.getString(R.string._x_thousand_items),
                    formatNumber(number.toFloat() / THOUSAND, 2)
                )
                else -> String.format(
                    ctx.getString(R.string._x_items),
                    formatNumber(number, 2)
                )
            }
            else -> when {
                number >= BILLION -> String.format(
                    ctx.getString(R.string._x_billion_items),
                    formatNumber(number.toFloat() / BILLION, 2)
                )
                number >= MILLION -> String.format(
                    ctx.getString(R.string._x_million_items),
                    formatNumber(number.toFloat() / MILLION, 2)
                )
                // Counts below 1000 skip scaling and are formatted as a Long, with no decimals.
                number >= THOUSAND -> String.format(
                    ctx.getString(R.string._x_thousand_items),
                    formatNumber(number.toFloat() / THOUSAND, 2)
                )
                else -> String.format(
                    ctx.getString(R.string._x_items),
                    formatNumber(number, 2)
                )
            }
        }
    }
}
