package app.label

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.metrics.LabelMetrics
import kotlin.math.abs

/**
 * Drawable that draws a single line of label text around the center of its bounds.
 */
class LabelDrawable(private val metrics: LabelMetrics) : Drawable() {

    /**
     * Holds the label text, its paint and its measured offsets.
     */
    private val labelStyle = LabelStyle(metrics)

    /** Reusable bounding box to avoid frequent allocations during draw calls. */
    private val bounds = RectF()

    /**
     * Bounds are re-read on every draw, so a resize needs no extra step.
     */
    override fun draw(canvas: Canvas) {
        // Update cached bounds based on current drawable bounds
        bounds.set(getBounds())

        val centerX = bounds.centerX()
        val centerY = bounds.centerY()

        // With null text the canvas is left untouched.
        labelStyle.text?.let { text ->
            val x = centerX - labelStyle.textWidth + metrics.horizontalPadding
            // y is the text baseline, not its top. For example, centerY 50, textOffsetY 8 and
            // verticalOffset -2 put the baseline at 56.
            val y = centerY + labelStyle.textOffsetY + metrics.verticalOffset
            canvas.drawText(text, x, y, labelStyle.paint)
        }
    }

    /**
     * Returns the recommended height for the drawable,
     * based on the metrics' top bound and vertical offset.
     */
    override fun getIntrinsicHeight(): Int =
        (metrics.top + abs(metrics.verticalOffset)).toInt()

    /**
     * Returns the recommended width for the drawable: the text's width
     * plus the horizontal padding defined in metrics.
     */
    override fun getIntrinsicWidth(): Int =
        (2 * labelStyle.textWidth + abs(metrics.horizontalPadding)).toInt()

    /** Reports [PixelFormat.TRANSLUCENT]: only the text is drawn, what lies beneath shows around it. */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /** Not used in this implementation. No alpha transformations supported. */
    override fun setAlpha(alpha: Int) = Unit

    /** Not used in this implementation. No color filters supported. */
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
}
