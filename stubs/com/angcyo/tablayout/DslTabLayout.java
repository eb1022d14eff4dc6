// Replacement for DslTabLayout (angcyo, not served): a horizontal ViewGroup whose child views are
// the tabs. Tapping a child selects it; the selected child is setSelected(true) and, when the
// layout sets app:tab_select_color / app:tab_deselect_color (attrs the app declares), its text
// (the child itself or its first TextView) takes that colour. A linked ViewPager1Delegate keeps a
// ViewPager in step. With an exact width the tabs share it equally.
package com.angcyo.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.angcyo.tablayout.delegate.ViewPager1Delegate;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws no tab indicator, unlike the library's DslTabLayout, which draws an indicator under the
 * selected tab.
 */
public class DslTabLayout extends ViewGroup {
    private final Integer selectColor, deselectColor;
    private final Map<View, ColorStateList> originalColors = new HashMap<>();
    private int currentItemIndex;
    private ViewPager1Delegate viewPagerDelegate;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectColor = colorAttr(context, attrs, "tab_select_color");
        deselectColor = colorAttr(context, attrs, "tab_deselect_color");
    }

    private static Integer colorAttr(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) return null;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
        try {
            return a.hasValue(0) ? a.getColor(0, 0) : null;
        } finally {
            a.recycle();
        }
    }

    public int getCurrentItemIndex() {
        return currentItemIndex;
    }

    /** Selects the tab at index (also before the tabs exist) and moves a linked ViewPager to it. */
    public void setCurrentItem(int index) {
        int from = currentItemIndex;
        currentItemIndex = index;
        updateSelection();
        if (viewPagerDelegate != null) viewPagerDelegate.onSetCurrentItem(from, index);
    }

    /** Called by ViewPager1Delegate when it links a ViewPager to this layout. */
    public void setupViewPager(ViewPager1Delegate delegate) {
        viewPagerDelegate = delegate;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        TextView text = textOf(child);
        if (text != null) originalColors.put(child, text.getTextColors());
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v)));
        updateSelection();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        originalColors.remove(child);
    }

    private static TextView textOf(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = textOf(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == currentItemIndex;
            child.setSelected(selected);
            TextView text = textOf(child);
            if (text == null) continue;
            Integer color = selected ? selectColor : deselectColor;
            if (color != null) text.setTextColor(color);
            else if (originalColors.get(child) != null) text.setTextColor(originalColors.get(child));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) count++;
        }
        int hPad = getPaddingLeft() + getPaddingRight(), vPad = getPaddingTop() + getPaddingBottom();
        boolean exactWidth = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY;
        boolean exactHeight = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        int share = count == 0 ? 0 : Math.max(0, MeasureSpec.getSize(widthSpec) - hPad) / count;
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = exactWidth ? MeasureSpec.makeMeasureSpec(share, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthSpec, hPad, lp.width);
            int childHeightSpec = exactHeight
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightSpec) - vPad), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightSpec, vPad, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + hPad, widthSpec), resolveSize(height + vPad, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int inner = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int top = getPaddingTop() + (inner - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
