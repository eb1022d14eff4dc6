package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells that the payment did not go through; a tap outside closes it.
 */
public class FailPop extends BasePopupWindow {
    /**
     * It keeps no view references, so callers can only show and dismiss it.
     */
    public FailPop(Context context) {
        super(context);
        setContentView(R.layout.pop_fail);
    }
}
