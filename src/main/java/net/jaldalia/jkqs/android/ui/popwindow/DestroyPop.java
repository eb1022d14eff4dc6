package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Two-choice confirmation: a message with a cancel and a confirm button, whose texts callers may set.
 */
public class DestroyPop extends BasePopupWindow {
    /**
     * The message and button texts are those of pop_destroy until a caller sets them. Fields stay
     * null until onViewCreated runs.
     */
    public TextView tvContent;
    public TextView tvCancel;
    public TextView tvConfirm;

    public DestroyPop(Context context) {
        super(context);
        setContentView(R.layout.pop_destroy);
    }

    @Override
    public void onViewCreated(View contentView) {
        tvContent = contentView.findViewById(R.id.content_text);
        tvCancel = contentView.findViewById(R.id.cancel_button);
        tvConfirm = contentView.findViewById(R.id.confirm_button);
    }
}
