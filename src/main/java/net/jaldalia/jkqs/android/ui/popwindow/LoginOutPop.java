/*
 * Exposes the cancel and confirm buttons of the logout confirmation; what each does is set by the
 * caller.
 */
package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Confirmation before logging out.
 */
public class LoginOutPop extends BasePopupWindow {
    public TextView cancelButton;
    public TextView confirmButton;

    public LoginOutPop(Context context) {
        super(context);
        setContentView(R.layout.pop_login_out);
    }

    /**
     * Fields are filled here from pop_login_out, so wire them only after construction.
     */
    @Override
    public void onViewCreated(View contentView) {
        cancelButton = contentView.findViewById(R.id.cancel_button);
        confirmButton = contentView.findViewById(R.id.confirm_button);
    }
}
