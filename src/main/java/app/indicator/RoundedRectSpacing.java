/*
 * Value object for rounded-rectangle indicator items: width, height and corner radius. It has
 * field-wise equality, a 31-based hash, and a copy helper that replaces the width, and optionally
 * the height, while keeping the corner radius.
 */
package app.indicator;

import common.IndicatorSpacingBase;


public final class RoundedRectSpacing extends IndicatorSpacingBase {
    public final float itemHeight;
    public final float itemWidth;
    public final float cornerRadius;

    public RoundedRectSpacing(float itemWidth, float itemHeight, float cornerRadius) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.cornerRadius = cornerRadius;
    }

    /**
     * Copies {@code source} with a new item width; bit 2 of {@code mask} keeps the source's item height.
     */
    public static RoundedRectSpacing copy(RoundedRectSpacing source, float itemWidth, float itemHeight, int mask) {
        // If bit 2 is set, the passed height is replaced by the source's, so copy(s, 10f, 99f, 2)
        // gives width 10 and the height of s. Other bits have no effect, and the corner radius
        // always comes from source.
        if ((mask & 2) != 0) {
            itemHeight = source.itemHeight;
        }
        // Dereferences source, so a null source throws NullPointerException here even when bit 2
        // is clear.
        source.getClass();
        return new RoundedRectSpacing(itemWidth, itemHeight, source.cornerRadius);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundedRectSpacing)) {
            return false;
        }
        RoundedRectSpacing roundedRectSpacing = (RoundedRectSpacing) obj;
        if (Float.compare(this.itemWidth, roundedRectSpacing.itemWidth) != 0 || Float.compare(this.itemHeight, roundedRectSpacing.itemHeight) != 0) {
            return false;
        }
        return Float.compare(this.cornerRadius, roundedRectSpacing.cornerRadius) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the bit patterns as (width * 31 + height) * 31 + cornerRadius, in field order; int
        // overflow simply wraps.
        return Float.floatToIntBits(this.cornerRadius) + (Float.floatToIntBits(this.itemHeight) + Float.floatToIntBits(this.itemWidth) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RoundedRect(itemWidth=");
        sb.append(this.itemWidth);
        sb.append(", itemHeight=");
        sb.append(this.itemHeight);
        sb.append(", cornerRadius=");
        sb.append(this.cornerRadius);
        sb.append(')');
        return sb.toString();
    }
}
