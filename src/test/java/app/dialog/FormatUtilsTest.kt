/*
 * Checks FormatUtils output under the test's default locale. It covers comma grouping, whole
 * results printed without a fraction, hh:mm:ss durations, and counts shortened to K or M with an
 * items suffix.
 */
package app.dialog

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FormatUtilsTest {

    @Test
    fun numbersDurationsAndCountsAreFormatted() {
        val ctx = RuntimeEnvironment.getApplication()
        // The calculator shows whole results without decimals and keeps the digits of the others.
        assertEquals("42", FormatUtils.formatNumber(42.0, 1))
        assertEquals("3.5", FormatUtils.formatNumber(3.5, 1))
        assertEquals("1,234,567", FormatUtils.formatNumber(1234567L, 2))
        assertEquals("12,345,678,901,234,567,890", FormatUtils.formatNumber(java.math.BigInteger("12345678901234567890"), 2))
        // 3,725,000 ms is 3,725 s, which is 1 h, 2 min and 5 s, each zero padded.
        assertEquals("01:02:05", FormatUtils.formatDuration(3_725_000))
        // Below a thousand, the count is printed whole.
        assertEquals("999 items", FormatUtils.formatCount(ctx, 999))
        // 2,500,000 keeps two decimals as 2.50M, while 2,000 is shown without decimals as 2K.
        assertEquals("2.50M items", FormatUtils.formatCount(ctx, 2_500_000))
        assertEquals("2K items", FormatUtils.formatCount(ctx, 2_000))
    }
}
