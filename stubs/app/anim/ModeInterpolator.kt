// Stand-in for a Material/AndroidX interpolator with a mode: 1 decelerates, others are linear.
package app.anim

import android.view.animation.Interpolator

class ModeInterpolator(private val mode: Int) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        if (mode == 1) 1f - (1f - input) * (1f - input) else input
}
