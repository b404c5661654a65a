package common;

/**
 * Size of one page-indicator item: a circle's radius (CircleSpacing) or a rounded rectangle's
 * width, height and corner radius (RoundedRectSpacing).
 */
public abstract class IndicatorSpacingBase {
}
