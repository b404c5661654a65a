/*
 * Value object for indicator placement defined only by the distance between neighbouring item
 * centres, compared and hashed through the float's bit pattern.
 */
package app.indicator;

public final class DefaultSpacing implements IndicatorSpacing {

    public final float spaceBetweenCenters;

    public DefaultSpacing(float spaceBetweenCenters) {
        this.spaceBetweenCenters = spaceBetweenCenters;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultSpacing)) {
            return false;
        }
        return Float.compare(this.spaceBetweenCenters, ((DefaultSpacing) obj).spaceBetweenCenters) == 0;
    }

    @Override
    public final int hashCode() {
        // This uses the same bits that Float.compare equality depends on, so instances that are
        // equal under equals always share a hash code, NaN included.
        return Float.floatToIntBits(this.spaceBetweenCenters);
    }

    @Override
    public final String toString() {
        return "Default(spaceBetweenCenters=" + this.spaceBetweenCenters + ')';
    }
}
