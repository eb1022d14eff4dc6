/*
 * Exposes the terms text and the two buttons; the caller fills tvContent and decides what each
 * choice does.
 */
package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Privacy-terms popup of the first start: the terms text with agree and decline buttons.
 */
public class RulePop extends BasePopupWindow {
    public TextView tvContent;
    public TextView tvCancel;
    public TextView tvConfirm;

    public RulePop(Context context) {
        super(context);
        setContentView(R.layout.pop_rule);
    }

    /**
     * Finds the views in pop_rule after inflation; before this runs all three fields are null.
     */
    @Override
    public void onViewCreated(View contentView) {
        tvContent = contentView.findViewById(R.id.content_text);
        tvCancel = contentView.findViewById(R.id.cancel_button);
        tvConfirm = contentView.findViewById(R.id.confirm_button);
    }
}
