/*
 * Measures the label once, when the object is built; a null text makes both halves 0.
 */
package app.label

import android.graphics.Paint
import android.graphics.Rect
import app.metrics.LabelMetrics

/**
 * The label's text and paint, with half the text width and half the text height, so that the
 * text is drawn centred on a point.
 */
class LabelStyle(metrics: LabelMetrics) {
    val text: String? = metrics.text

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = metrics.textSize
        color = metrics.textColor
    }

    val textWidth: Float = if (text == null) 0f else paint.measureText(text) / 2f

    /**
     * Half the height of this text's tight glyph bounds, not of the font's ascent and descent, so
     * it changes from one string to another.
     */
    val textOffsetY: Float = if (text == null) 0f else Rect().also {
        paint.getTextBounds(text, 0, text.length, it)
    }.height() / 2f
}
