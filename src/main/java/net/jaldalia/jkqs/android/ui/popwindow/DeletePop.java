/*
 * Exposes the cancel and confirm buttons of the delete confirmation; closing and deleting are up
 * to the caller's listeners.
 */
package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Confirmation before an order is deleted.
 */
public class DeletePop extends BasePopupWindow {
    public TextView cancelButton;
    public TextView confirmButton;

    public DeletePop(Context context) {
        super(context);
        setContentView(R.layout.pop_delete);
    }

    /**
     * Fields are filled here from pop_delete, so wire them only after construction.
     */
    @Override
    public void onViewCreated(View contentView) {
        cancelButton = contentView.findViewById(R.id.cancel_button);
        confirmButton = contentView.findViewById(R.id.confirm_button);
    }
}
