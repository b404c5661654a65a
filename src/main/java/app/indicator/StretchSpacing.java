/*
 * Value object for stretch placement: the spacing between items plus the most items shown at once,
 * compared field by field and rendered as Stretch(itemSpacing=..., maxVisibleItems=...).
 */
package app.indicator;

import app.dispatch.MiscUtils;

public final class StretchSpacing implements IndicatorSpacing {

    public final float itemSpacing;

    public final int maxVisibleItems;

    public StretchSpacing(float itemSpacing, int maxVisibleItems) {
        this.itemSpacing = itemSpacing;
        this.maxVisibleItems = maxVisibleItems;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StretchSpacing)) {
            return false;
        }
        StretchSpacing stretchSpacing = (StretchSpacing) obj;
        if (Float.compare(this.itemSpacing, stretchSpacing.itemSpacing) != 0) {
            return false;
        }
        return this.maxVisibleItems == stretchSpacing.maxVisibleItems;
    }

    @Override
    public final int hashCode() {
        // The spacing bits times 31, plus the count; for example, two instances that differ only
        // in maxVisibleItems 3 versus 4 have hashes one apart.
        return (Float.floatToIntBits(this.itemSpacing) * 31) + this.maxVisibleItems;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Stretch(itemSpacing=");
        sb.append(this.itemSpacing);
        sb.append(", maxVisibleItems=");
        return MiscUtils.appendIntChar(sb, this.maxVisibleItems, ')');
    }
}
