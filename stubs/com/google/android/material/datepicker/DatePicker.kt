// Stand-in for Material date-picker internals: DateFormatTextWatcher (g_2: text field c, date
// format e, invalid-date callback a) and UtcDates (H_2.h: today's UTC calendar; i: a UTC calendar;
// c, g: UTC date formats by skeleton or style; b: find pattern letters outside quotes).
package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

abstract class g_2(@JvmField val c: TextInputLayout, @JvmField val e: DateFormat) {
    abstract fun a()
}

object H_2 {
    @JvmStatic
    fun h(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /** A UTC calendar holding the time of [calendar], or now when it is null. */
    @JvmStatic
    fun i(calendar: Calendar?): Calendar = UtcDates.getUtcCalendarOf(calendar)

    /** The locale's UTC date format for a skeleton such as "MMMd" (API 24+). */
    @JvmStatic
    fun c(skeleton: String, locale: Locale): android.icu.text.DateFormat =
        android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale).apply {
            timeZone = android.icu.util.TimeZone.getTimeZone("UTC")
        }

    /** The locale's UTC date format of a DateFormat style. */
    @JvmStatic
    fun g(style: Int, locale: Locale): DateFormat =
        DateFormat.getDateInstance(style, locale).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Steps through [pattern] from [start] by [step] (1 or -1), skipping quoted text, to the first
     * letter found in [letters]; returns the pattern length, or -1, when there is none.
     */
    @JvmStatic
    fun b(step: Int, start: Int, pattern: String, letters: String): Int {
        var position = start
        while (position in pattern.indices && pattern[position] !in letters) {
            if (pattern[position] == '\'') {
                position += step
                while (position in pattern.indices && pattern[position] != '\'') position += step
            }
            position += step
        }
        return position
    }
}
