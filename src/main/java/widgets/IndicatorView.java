/*
 * Draws a page indicator through an optional controller and forwards size, item count and style
 * changes to it. Until setStyle runs, the view measures only its padding and draws nothing.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.indicator.IndicatorController;
import app.indicator.IndicatorStyle;

/**
 * Page indicator drawn by an IndicatorController; it follows a pager through
 * PageChangeDispatcher mode 0, which updates controller and redraws the view.
 */
public class IndicatorView extends View {

    /**
     * Null until setStyle; every method checks it before use.
     */
    public IndicatorController controller;

    /**
     * Kept here so a controller built later starts with the right count.
     */
    private int itemCount;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the style, keeping the current page. */
    public void setStyle(IndicatorStyle style) {
        IndicatorController previous = controller;
        // A new controller is built per style; the old one only supplies the page state.
        controller = new IndicatorController(style);
        controller.setItemCount(itemCount);
        // Before the first layout this size is 0; onSizeChanged passes the real one later.
        controller.setViewSize(getWidth(), getHeight());
        if (previous != null) {
            controller.currentPosition = previous.currentPosition;
            controller.currentOffset = previous.currentOffset;
            // The animator and the controller both move to the old offset and page, so the new
            // style opens at the same spot instead of page 0.
            controller.animator.onPageScrolled(previous.currentOffset, previous.currentPosition);
            controller.update(previous.currentOffset, previous.currentPosition);
        }
        // The measured height depends on the shapes, so a style change asks for a new layout.
        requestLayout();
        invalidate();
    }

    public void setItemCount(int count) {
        itemCount = count;
        if (controller != null) {
            controller.setItemCount(count);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom();
        if (controller != null) {
            // Padding 4 and 4 with shape heights 8 and 10.5 asks for 8 + 11 = 19 pixels;
            // resolveSize then fits that to the parent's spec.
            height += (int) Math.ceil(Math.max(controller.style.activeShape.getHeight(),
                    controller.style.inactiveShape.getHeight()));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (controller != null) {
            controller.setViewSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controller != null) {
            controller.draw(canvas);
        }
    }
}
