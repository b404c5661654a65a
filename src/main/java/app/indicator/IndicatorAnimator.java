/*
 * Turns the pager's position and scroll offset into the item and marker movement of one animation.
 * onPageScrolled and onPageSelected set the state, and IndicatorController reads position and
 * calls the three query methods while laying out and drawing.
 */
package app.indicator;

/**
 * Follows the pager's position and scroll offset for one indicator animation. SCALE grows the
 * selected item into the active shape; WORM and SLIDER leave the items alone and move a separate
 * selected marker over them (WORM stretches it to the next item, then pulls its back end after).
 */
public final class IndicatorAnimator {

    public final IndicatorAnimation animation;

    public int position;

    public float offset;

    public IndicatorAnimator(IndicatorAnimation animation) {
        this.animation = animation;
    }

    public void onPageScrolled(float offset, int position) {
        this.position = position;
        this.offset = offset;
    }

    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0.0f;
    }

    /** 1 when item index has the active look, 0 for the inactive look, in between while scrolling. */
    public float activeFraction(int index) {
        if (animation != IndicatorAnimation.SCALE) {
            return 0.0f;
        }
        if (index == position) {
            return 1.0f - offset;
        }
        return index == position + 1 ? offset : 0.0f;
    }

    /** How far, in item steps, the marker's start has moved from the selected item. */
    public float markerStart() {
        // WORM example: offset 0.25 gives start 0 and end 0.5, and offset 0.75 gives start 0.5 and
        // end 1, so the front reaches the next item before the back moves; SLIDER shifts both ends
        // by offset.
        return animation == IndicatorAnimation.WORM ? Math.max(0.0f, offset * 2 - 1) : offset;
    }

    /** How far, in item steps, the marker's end has moved from the selected item. */
    public float markerEnd() {
        return animation == IndicatorAnimation.WORM ? Math.min(1.0f, offset * 2) : offset;
    }
}
