// Stand-in for Material date-picker internals: DateFormatTextWatcher (g_2: text field c, date
// format e, invalid-date callback a) and UtcDates (H_2.h: today's UTC calendar).
package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

abstract class g_2(@JvmField val c: TextInputLayout, @JvmField val e: DateFormat) {
    abstract fun a()
}

object H_2 {
    @JvmStatic
    fun h(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
}
