package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the custom_form layout (CustomFormBinding). Nothing in the project asks more of it than
 * a LinearLayout gives.
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the two-argument constructor; without it custom_form can't be
     * inflated.
     */
    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
