/*
 * Checks three small helpers under Robolectric: the label drawable's text placement and intrinsic
 * size, that the main handler runs posted work on the main looper's thread, and that both
 * value-type case tables give the same cases by ordinal.
 */
package app

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import app.label.LabelDrawable
import app.mainthread.MainHandlers
import app.mapping.ValueTypeSwitchMap
import app.mapping.ValueTypeSwitchMapAlt
import app.metrics.LabelMetrics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import values.ValueType

@RunWith(RobolectricTestRunner::class)
class SmallHelpersTest {

    @Test
    fun labelDrawableDrawsItsTextAroundTheCentre() {
        val drawn = mutableListOf<Triple<String, Float, Float>>()
        // Records every drawText call instead of drawing, so the test can read back the text and
        // its position.
        val canvas = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += Triple(text, x, y)
            }
        }
        val drawable = LabelDrawable(LabelMetrics("42%", 20f, 0xFF000000.toInt(), 3f, -2f, 30f))
        val paint = Paint().apply { textSize = 20f }
        // Half the text width, measured at the label's text size, for the centred-x check.
        val half = paint.measureText("42%") / 2
        // before any draw the width is already the text's width plus the padding
        assertEquals((2 * half + 3f).toInt(), drawable.intrinsicWidth)
        drawable.bounds = Rect(0, 0, 200, 100)
        drawable.draw(canvas)

        val (text, x, y) = drawn.single()
        assertEquals("42%", text)
        // The bounds are 200 wide, so the centre is 100, and x sits half a text width left of it,
        // plus 3.
        assertEquals(100 - half + 3f, x, 0.01f)
        assertTrue(y > 48f - 0.01f)
        assertEquals(32, drawable.intrinsicHeight)
    }

    @Test
    fun mainHandlerRunsPostedWorkOnTheMainThread() {
        var ranOn: Thread? = null
        MainHandlers.ui!!.post { ranOn = Thread.currentThread() }
        // Robolectric's main looper runs posted tasks only when idled, so this runs the post
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun switchMapsGiveEachValueTypeItsCase() {
        val expected = listOf(ValueType.STRING to 1, ValueType.INTEGER to 2, ValueType.BOOLEAN to 3,
            ValueType.NUMBER to 4, ValueType.COLOR to 5, ValueType.URL to 6)
        for ((type, case) in expected) {
            // Both tables are indexed by ordinal; each of the six types must map to its case, 1 to
            // 6, in both.
            assertEquals(case, ValueTypeSwitchMap.`$SwitchMap$values$ValueType`[type.ordinal])
            assertEquals(case, ValueTypeSwitchMapAlt.`$SwitchMap$values$ValueType`[type.ordinal])
        }
    }
}
