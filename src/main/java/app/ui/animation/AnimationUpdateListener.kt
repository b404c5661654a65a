/*
 * Pushes each ValueAnimator frame into a target chosen by `kind`, casting `target` to the matching
 * view or drawable and redrawing where the target needs it.
 */
package app.ui.animation

import android.animation.ValueAnimator
import app.pager.FadingIndicatorView
import app.pager.TabStripView
import com.airbnb.lottie.LottieDrawable
import com.jalleria.videophoto.widget.PercentageView
import kotlin.math.ceil

class AnimationUpdateListener(@JvmField val target: Any, @JvmField val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // Only the bounds area is invalidated, not the whole view.
            0 -> with(target as ScaleBarView) { scale = animation.animatedValue as Float; invalidate(bounds) }
            1 -> (target as TabStripView).scrollTo(animation.animatedValue as Int, 0)
            2 -> {
                val indicatorView = target as FadingIndicatorView
                // The progress runs opposite to the animation: at a fraction of 0.25 it is 0.75,
                // and at the end it is 0.
                indicatorView.fadeProgress = 1.0f - animation.animatedFraction
                indicatorView.postInvalidateOnAnimation()
            }
            3 -> with(target as LottieDrawable) {
                // The layer follows the animator: its absolute progress is pushed to the drawable
                progress = animation.animatedValue as Float
            }
            4 -> com.applovin.exoplayer2.ui.PlayerControls.a(target as com.applovin.exoplayer2.ui.PlayerControls, animation)
            5 -> {
                val delegate: com.google.android.material.textfield.AnimatedEndIcon = target as com.google.android.material.textfield.DropdownEndIconState
                delegate.d.alpha = animation.animatedValue as Float
            }
            else -> {
                val view = target as PercentageView
                view.currentValue = animation.animatedValue as Int
                val value = (animation.animatedValue as Int).toFloat()
                // The sweep is rounded up, so with fullSweep 360 and maxValue 120, a value of 7
                // gives a sweep of 21.
                view.currentSweep = ceil((view.fullSweep / view.maxValue * value).toDouble()).toFloat()
                view.invalidate()
            }
        }
    }
}
