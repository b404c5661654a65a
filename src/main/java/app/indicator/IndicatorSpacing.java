package app.indicator;

/**
 * How page-indicator items are placed: a fixed distance between centres (DefaultSpacing) or
 * stretched over the view's width with at most a number of visible items (StretchSpacing).
 */
public interface IndicatorSpacing {
}
