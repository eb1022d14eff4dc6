/*
 * Exposes the four buttons of the avatar sheet as public fields; the sheet attaches no actions
 * itself, so each tap does only what the caller sets.
 */
package net.jaldalia.jkqs.android.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet of the avatar screen: take a photo, pick from the album, save the picture, or cancel.
 */
public class ChoosePicPop extends BasePopupWindow {
    public TextView pickPhotoButton;
    public TextView pickAvatarButton;
    public TextView saveButton;
    public TextView cancelButton;

    public ChoosePicPop(Context context) {
        super(context);
        setContentView(R.layout.pop_choose_pic);
    }

    /**
     * Fills the fields from pop_choose_pic after inflation; an id missing from that layout leaves
     * its field null.
     */
    @Override
    public void onViewCreated(View contentView) {
        pickPhotoButton = contentView.findViewById(R.id.pick_photo_button);
        pickAvatarButton = contentView.findViewById(R.id.pick_avatar_button);
        saveButton = contentView.findViewById(R.id.save_button);
        cancelButton = contentView.findViewById(R.id.cancel_button);
    }
}
