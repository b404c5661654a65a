/*
 * Supplies ItemShape's size and corner radius from a RoundedRectSpacing, and its stroke from two
 * optional values.
 */
package app.indicator;

import shapes.ItemShape;

/** A rounded-rectangle page-indicator item, with an optional stroke. */
public final class RoundedRectItem extends ItemShape {

    public final RoundedRectSpacing itemSize;

    public final Float strokeWidth;

    public final Integer strokeColor;

    public RoundedRectItem(int color, RoundedRectSpacing itemSize, Float strokeWidth, Integer strokeColor) {
        super(color);
        this.itemSize = itemSize;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    public float getWidth() {
        return itemSize.itemWidth;
    }

    @Override
    public float getHeight() {
        return itemSize.itemHeight;
    }

    @Override
    public float getCornerRadius() {
        return itemSize.cornerRadius;
    }

    @Override
    public float getStrokeWidth() {
        // The stroke counts only when both width and colour are given; if either is null the width
        // is 0, and IndicatorController then draws no outline.
        return strokeWidth == null || strokeColor == null ? 0.0f : strokeWidth;
    }

    @Override
    public int getStrokeColor() {
        return strokeColor == null ? 0 : strokeColor;
    }
}
