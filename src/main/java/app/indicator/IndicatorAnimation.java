/*
 * Names the three animations that IndicatorAnimator and IndicatorController switch on.
 */
package app.indicator;

/**
 * Reordering these constants changes their ordinal() values and the order of values().
 */
public enum IndicatorAnimation {
    SCALE,
    WORM,
    SLIDER
}
