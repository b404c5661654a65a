/*
 * Works out where each indicator item sits and how big it is from the style's spacing and the view
 * size, then paints the items and, for WORM and SLIDER, the selected marker. setItemCount and
 * setViewSize both rerun layout, which sets the item step, the number of visible items and any
 * stretched width, then moves the window through update. Drawing reads the animator's fractions
 * for each item, so the animator must already hold the pager state when draw runs. itemRect,
 * selectedRect and draw all place items through centerX and firstVisible, so moving the window
 * moves every drawn item.
 */
package app.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.graphics.ColorUtils;

import shapes.ItemShape;

/**
 * Lays out and draws the items of a page indicator for one IndicatorStyle. When there are more
 * pages than fit, a row of items scrolls so the selected one stays inside it, and the items at a
 * cut edge take the minimum shape.
 */
public final class IndicatorController {

    public final IndicatorStyle style;

    public final IndicatorAnimator animator;

    /**
     * layout passes these to update after every count or size change, and update does not store
     * its own arguments here.
     */
    public int currentPosition;

    public float currentOffset;

    private int itemCount;
    private int viewWidth;
    private int viewHeight;
    private int firstVisible;
    private int visibleCount;
    /**
     * Distance between neighbouring item centres: the stretched width plus spacing, or
     * DefaultSpacing's spaceBetweenCenters.
     */
    private float itemStep;
    /** Width every item is stretched to with StretchSpacing, -1 otherwise. */
    private float stretchedWidth = -1.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorController(IndicatorStyle style) {
        this.style = style;
        this.animator = new IndicatorAnimator(style.animation);
    }

    public void setItemCount(int count) {
        itemCount = count;
        layout();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        layout();
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    /** Scrolls the row of items so that the item at position stays visible. */
    public void update(float offset, int position) {
        // Keeps the selected item near the middle of the window, clamped to both ends; example: 10
        // items, 5 visible, position 8 gives 8 - 2 = 6, clamped to 10 - 5 = 5, so items 5 to 9
        // show.
        if (itemCount > visibleCount) {
            int first = position - visibleCount / 2;
            firstVisible = Math.max(0, Math.min(first, itemCount - visibleCount));
        } else {
            firstVisible = 0;
        }
    }

    private void layout() {
        // Any itemsPlacement that is not StretchSpacing is cast to DefaultSpacing, so another
        // IndicatorSpacing kind throws ClassCastException there.
        if (style.itemsPlacement instanceof StretchSpacing) {
            StretchSpacing stretch = (StretchSpacing) style.itemsPlacement;
            visibleCount = Math.min(itemCount, stretch.maxVisibleItems);
            // Splits the width left after the gaps evenly among the visible items; example: width
            // 300, spacing 10 and 5 items give (300 - 40) / 5 = 52 and a step of 62. With no items
            // the width is 0, which avoids a division by zero.
            stretchedWidth = visibleCount > 0
                    ? (viewWidth - stretch.itemSpacing * (visibleCount - 1)) / visibleCount : 0.0f;
            itemStep = stretchedWidth + stretch.itemSpacing;
        } else {
            itemStep = ((DefaultSpacing) style.itemsPlacement).spaceBetweenCenters;
            float widest = Math.max(style.activeShape.getWidth(), style.inactiveShape.getWidth());
            // Counts how many centres fit when half the widest shape must stay inside the view at
            // each end: width 100, widest 10 and step 20 give (int) (90 / 20) + 1 = 5. A step of 0
            // or less shows every item, and at least one is kept whenever items exist.
            int fit = itemStep > 0 ? (int) ((viewWidth - widest) / itemStep) + 1 : itemCount;
            visibleCount = Math.min(itemCount, Math.max(1, fit));
            stretchedWidth = -1.0f;
        }
        // visibleCount may have changed, so firstVisible is clamped again.
        update(currentOffset, currentPosition);
    }

    /**
     * An edge item counts as cut only when the window is narrower than the list and more items lie
     * beyond that edge, so item 0 and the last item never take the minimum shape.
     */
    private boolean atCutEdge(int index) {
        int last = firstVisible + visibleCount - 1;
        return itemCount > visibleCount
                && ((index == firstVisible && index > 0) || (index == last && index < itemCount - 1));
    }

    private ItemShape restingShape(int index) {
        return atCutEdge(index) ? style.minimumShape : style.inactiveShape;
    }

    private float centerX(int index) {
        // Centres the visible row in the view; example: width 300, 5 items and step 62 give a row
        // of 248, so the first visible centre is at 26.
        float rowWidth = (visibleCount - 1) * itemStep;
        return (viewWidth - rowWidth) / 2 + (index - firstVisible) * itemStep;
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    /** The rectangle item index is drawn in. */
    public RectF itemRect(int index) {
        ItemShape from = restingShape(index);
        ItemShape active = style.activeShape;
        float fraction = animator.activeFraction(index);
        // With StretchSpacing every item keeps the stretched width and only its height animates.
        float width = stretchedWidth >= 0 ? stretchedWidth : lerp(from.getWidth(), active.getWidth(), fraction);
        float height = lerp(from.getHeight(), active.getHeight(), fraction);
        float cx = centerX(index);
        float cy = viewHeight / 2.0f;
        return new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
    }

    /** The selected marker that WORM and SLIDER draw over the items; null with SCALE. */
    public RectF selectedRect() {
        if (style.animation == IndicatorAnimation.SCALE) {
            return null;
        }
        ItemShape active = style.activeShape;
        float width = stretchedWidth >= 0 ? stretchedWidth : active.getWidth();
        float cx = centerX(animator.position);
        float cy = viewHeight / 2.0f;
        // Both marker edges shift by whole item steps times the animator's start and end, so at
        // offset 1 the marker lies over the next item.
        return new RectF(cx - width / 2 + itemStep * animator.markerStart(), cy - active.getHeight() / 2,
                cx + width / 2 + itemStep * animator.markerEnd(), cy + active.getHeight() / 2);
    }

    public void draw(Canvas canvas) {
        ItemShape active = style.activeShape;
        // Only the window's items are drawn.
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            ItemShape from = restingShape(i);
            float fraction = animator.activeFraction(i);
            int color = ColorUtils.blendARGB(from.color, active.color, fraction);
            float corner = lerp(from.getCornerRadius(), active.getCornerRadius(), fraction);
            // Colour and corner blend smoothly, but the stroke switches from the resting shape's
            // to the active shape's at fraction 0.5.
            drawItem(canvas, itemRect(i), color, corner, fraction < 0.5f ? from : active);
        }
        RectF marker = selectedRect();
        if (marker != null) {
            // Painted after the items, so the marker covers them.
            drawItem(canvas, marker, active.color, active.getCornerRadius(), active);
        }
    }

    private void drawItem(Canvas canvas, RectF rect, int color, float corner, ItemShape shape) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(rect, corner, corner, paint);
        // The fill goes down first and the outline over it on the same rounded rectangle; a stroke
        // width of 0 draws no outline.
        if (shape.getStrokeWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(shape.getStrokeWidth());
            paint.setColor(shape.getStrokeColor());
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
    }
}
