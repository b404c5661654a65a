/*
 * Value object holding one circle radius for indicator spacing; equality and hash both go through
 * the float's bit pattern, so they stay consistent.
 */
package app.indicator;

import common.IndicatorSpacingBase;

public final class CircleSpacing extends IndicatorSpacingBase {

    public final float radius;

    public CircleSpacing(float radius) {
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CircleSpacing)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches the
        // floatToIntBits hash.
        return Float.compare(this.radius, ((CircleSpacing) obj).radius) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.radius);
    }

    @Override
    public final String toString() {
        return "Circle(radius=" + this.radius + ')';
    }
}
