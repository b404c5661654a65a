/*
 * Describes a circular page-indicator item whose size comes from a CircleSpacing. Width and height
 * are both twice the radius and the corner radius equals the radius, so a rounded rectangle with
 * these values is a circle; for example, radius 6 gives a 12 by 12 item with corner radius 6.
 */
package app.indicator;

import shapes.ItemShape;

/** A round page-indicator item. */
public final class CircleItem extends ItemShape {

    public final CircleSpacing itemSize;

    public CircleItem(int color, CircleSpacing itemSize) {
        super(color);
        this.itemSize = itemSize;
    }

    @Override
    public float getWidth() {
        return itemSize.radius * 2;
    }

    @Override
    public float getHeight() {
        return itemSize.radius * 2;
    }

    @Override
    public float getCornerRadius() {
        return itemSize.radius;
    }
}
