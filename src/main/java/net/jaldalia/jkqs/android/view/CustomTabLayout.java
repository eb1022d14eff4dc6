/*
 * Material TabLayout that reads two colours and two text sizes from the CustomTabLayout styleable
 * during construction. The defaults are black, red, 12 and 16. The values live only as locals
 * inside readAttributes, which also empties the tabs list.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.R;

public class CustomTabLayout extends TabLayout {

    private List<TabLayout.Tab>    tabs                 = new ArrayList<>();

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a          = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
        // The numbers passed to getColor and getDimension are positions in the
        // R.styleable.CustomTabLayout array, so reordering that attribute declaration changes
        // which value each line reads.
        int        normalColor= a.getColor(0, Color.BLACK);
        int        activeColor= a.getColor(2, Color.RED);
        // getDimension returns pixels, so the defaults 12f and 16f are pixel sizes, not sp.
        float      normalSize = a.getDimension(1, 12f);
        float      activeSize = a.getDimension(3, 16f);
        a.recycle();


        tabs.clear();


    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }
}
