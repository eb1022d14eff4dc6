/*
 * Exposes the password field and the two buttons of the password check as public fields; the
 * caller reads the typed password and handles both buttons.
 */
package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks for the account password before the account is deleted.
 */
public class CheckPassPop extends BasePopupWindow {
    public EditText passwordEdit;
    public TextView cancelButton;
    public TextView confirmButton;

    public CheckPassPop(Context context) {
        super(context);
        setContentView(R.layout.pop_check_pass);
    }

    /**
     * The fields are null until this runs on the inflated pop_check_pass layout.
     */
    @Override
    public void onViewCreated(View contentView) {
        passwordEdit = contentView.findViewById(R.id.password_edit);
        cancelButton = contentView.findViewById(R.id.cancel_button);
        confirmButton = contentView.findViewById(R.id.confirm_button);
    }
}
