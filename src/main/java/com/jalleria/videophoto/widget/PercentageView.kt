/*
 * Draws a ring and a centred percentage sized to the smaller side of the view. setDuration starts
 * a linear ValueAnimator from 0 to maxValue; its listener writes currentValue and currentSweep and
 * redraws, and onDraw only reads those two fields. Detaching from the window cancels the animator.
 */
package com.jalleria.videophoto.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui.animation.AnimationUpdateListener
import kotlin.math.min

/** A ring that fills up with the percentage written in its middle, counted up over a set duration. */
class PercentageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var currentValue = 0
    /**
     * The arc length in degrees drawn from the top; fullSweep is the sweep for a full ring.
     */
    var currentSweep = 0f
    var fullSweep = 360f
    var maxValue = 100f

    private var animator: ValueAnimator? = null
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.WHITE }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }
    private val bounds = RectF()

    /** Counts from 0 to maxValue in [durationMs] milliseconds. */
    fun setDuration(durationMs: Int) {
        // A running count is cancelled first, so two animators never write the fields at once.
        animator?.cancel()
        // maxValue is cut to an Int; the default 100 counts 0, 1, … 100.
        animator = ValueAnimator.ofInt(0, maxValue.toInt()).apply {
            duration = durationMs.toLong()
            interpolator = LinearInterpolator()
            // AnimationUpdateListener's else branch (kind 6) sets currentValue, the rounded-up sweep and redraws
            addUpdateListener(AnimationUpdateListener(this@PercentageView, 6))
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing uses only the square of the smaller side. For example, a 120×200 view gives size
        // 120, a stroke of 10 and an arc rectangle from 10 to 110.
        val size = min(width, height).toFloat()
        val stroke = size / 12f
        ring.strokeWidth = stroke
        bounds.set(stroke, stroke, size - stroke, size - stroke)
        // The sweep starts at -90°, the top of the ring, and runs clockwise.
        canvas.drawArc(bounds, -90f, currentSweep, false, ring)
        label.textSize = size / 4f
        // The baseline moves down by a third of the text size to centre the digits; size 120 gives
        // text size 30 and a baseline at 70.
        canvas.drawText("$currentValue%", size / 2f, size / 2f + label.textSize / 3f, label)
    }
}
