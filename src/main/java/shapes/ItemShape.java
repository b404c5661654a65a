/*
 * Describes one indicator dot for the drawing code: subclasses give its size and corner radius,
 * while the colour is fixed at construction.
 */
package shapes;

/**
 * Shape of a page-indicator item: its colour, width, height and corner radius.
 */
public abstract class ItemShape {

    /**
     * Final, so a shape keeps one colour; a different colour needs a new shape.
     */
    public final int color;

    protected ItemShape(int color) {
        this.color = color;
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract float getCornerRadius();

    /** Stroke width in pixels, 0 without a stroke. */
    public float getStrokeWidth() {
        return 0.0f;
    }

    public int getStrokeColor() {
        return 0;
    }
}
