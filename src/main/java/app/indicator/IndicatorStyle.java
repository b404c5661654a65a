package app.indicator;

import shapes.ItemShape;

/**
 * Everything a page indicator draws with: the animation, the shapes of the selected item, of the
 * other items and of the items shrunk at the edges of a scrolling row, and the items' placement.
 */
public final class IndicatorStyle {

    public final IndicatorAnimation animation;

    public final ItemShape activeShape;

    public final ItemShape inactiveShape;

    public final ItemShape minimumShape;

    public final IndicatorSpacing itemsPlacement;

    public IndicatorStyle(IndicatorAnimation animation, ItemShape activeShape, ItemShape inactiveShape,
                          ItemShape minimumShape, IndicatorSpacing itemsPlacement) {
        this.animation = animation;
        this.activeShape = activeShape;
        this.inactiveShape = inactiveShape;
        this.minimumShape = minimumShape;
        this.itemsPlacement = itemsPlacement;
    }
}
