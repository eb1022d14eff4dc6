// Replacement for the zhpan indicator IndicatorView (not served): a row of page sliders, the
// checked one wider and opaque. Styles: 0 circle, 2 dash, 4 round rect (IndicatorStyle values).
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private static final int CIRCLE = 0, DASH = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pageSize, current, style = CIRCLE;
    /**
     * These colors are fixed, unlike the library's IndicatorView, whose setSliderColor sets the
     * normal and checked colors.
     */
    private static final int NORMAL_COLOR = 0x80FFFFFF, CHECKED_COLOR = 0xFFFFFFFF;
    private float gap, normalWidth, checkedWidth;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = normalWidth = checkedWidth = 8 * density;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    public void setIndicatorStyle(int style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    public void setSliderGap(float gap) {
        this.gap = gap;
        requestLayout();
        invalidate();
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
        invalidate();
    }

    /**
     * The library's IndicatorView has setSliderHeight, but here the height is fixed: the wider
     * slider width for circles, and half the normal width for the other styles.
     */
    private float sliderHeight() {
        return style == CIRCLE ? Math.max(normalWidth, checkedWidth) : normalWidth / 2;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float width = pageSize == 0 ? 0 : (pageSize - 1) * (normalWidth + gap) + checkedWidth;
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize((int) Math.ceil(sliderHeight()) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = sliderHeight();
        float x = getPaddingLeft();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        for (int i = 0; i < pageSize; i++) {
            float width = i == current ? checkedWidth : normalWidth;
            paint.setColor(i == current ? CHECKED_COLOR : NORMAL_COLOR);
            if (style == CIRCLE) {
                canvas.drawCircle(x + width / 2, top + height / 2, width / 2, paint);
            } else {
                rect.set(x, top, x + width, top + height);
                float radius = style == DASH ? 0 : height / 2;
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            x += width + gap;
        }
    }
}
